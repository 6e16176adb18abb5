package io.github.telterix.forkraft.mob;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import lombok.Getter;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

/**
 * GeckoLib-animated mob: subclasses are {@link GeoEntity GeoEntities} with animation
 * {@link #registerControllers(AnimatableManager.ControllerRegistrar) controllers}. Every mob self-registers:
 * its {@link Definition Definition} owns the spec (type, attributes, spawn rules, egg, and any extra hooks) and
 * runs core registration plus all hooks in one {@link Definition#register() register()} call. The resulting
 * {@link EntityType} is exposed publicly on the {@code Definition}, so a renderer registers right next to the
 * mob's hooks:
 *
 * <pre>{@code
 * static final Definition<BossEntity> DEF = CustomMob
 *         .define("boss", BossEntity::new, MobCategory.MONSTER)
 *         .attributes(BossEntity::createAttributes)
 *         .onRegister(() -> EntityRendererRegistry.register(
 *                 DEF.getType(), ctx -> new BossRenderer(ctx)))
 *         .build();
 *
 * // and in the entrypoint: BossEntity.DEF.register();
 * }</pre>
 *
 * Families of variants bundle their {@code Definition}s in a {@link CustomMobFamilyProvider}. All per-mob
 * registration data lives on the {@code Definition}.
 */
public abstract class CustomMob extends PathfinderMob implements GeoEntity {

	/**
	 * Each entity instance gets its own cache for GeckoLib's per-instance animation state.
	 */
	private final AnimatableInstanceCache animatableInstanceCache = GeckoLibUtil.createInstanceCache(this);

	protected CustomMob(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
	}

	/**
	 * There are no controllers by default; subclasses override this to add them.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.animatableInstanceCache;
	}

	/** Starts defining a mob: everything its registration, renderers included, needs in one place. */
	public static <T extends CustomMob> Definition.Builder<T> define(String name, EntityType.EntityFactory<T> factory, MobCategory category) {
		return new Definition.Builder<>(name, factory, category);
	}

	/** A self-registered mob; its public {@code getType()} is handed to renderers and client setup. */
	public static final class Definition<T extends CustomMob> implements CustomMobFamilyProvider {

		@Getter
		private final ResourceKey<EntityType<?>> key;
		@Getter
		private final EntityType<T> type;
		private final Supplier<AttributeSupplier.Builder> attributes;
		private final @Nullable SpawnRule<T> spawnRule;
		private final @Nullable ResourceKey<Item> spawnEggKey;
		private final List<Runnable> hooks;

		private Definition(Builder<T> builder) {
			this.key = ResourceKey.create(Registries.ENTITY_TYPE, identifier(builder.name));
			// The EntityType is built here, when build() runs, not at register(). So getType() is
			// usable before registration, and builder changes made after build() have no effect.
			this.type = builder.type.build(this.key);
			// build() throws NullPointerException if attributes() was never called. This is the
			// only setting that is required.
			this.attributes = Objects.requireNonNull(builder.attributes, "attributes");
			this.spawnRule = builder.spawnRule;
			this.spawnEggKey = builder.spawnEgg
					? ResourceKey.create(Registries.ITEM, identifier(builder.name + "_spawn_egg"))
					: null;
			// This is a snapshot: hooks added to the builder after build() never run. List.copyOf
			// also rejects a null hook, so build() fails.
			this.hooks = List.copyOf(builder.hooks);
		}

		/** Registers the entity type, its default attributes, the declared spawn rule and spawn egg, then every
		 * hook (renderers), in declaration order. */
		public void register() {
			// The type is registered first because attributes, spawn placement and the egg all
			// refer to it. Hooks run last so renderers see a registered type.
			Registry.register(BuiltInRegistries.ENTITY_TYPE, this.key, this.type);
			// The attribute supplier is evaluated here, on each register() call, not at build().
			FabricDefaultAttributeRegistry.register(this.type, this.attributes.get());
			if (this.spawnRule != null) {
				this.spawnRule.register(this.type);
			}
			if (this.spawnEggKey != null) {
				registerSpawnEgg(this.spawnEggKey, this.type);
			}
			this.hooks.forEach(Runnable::run);
		}

		@Override
		public List<Definition<?>> mobs() {
			// A lone mob is a family of one.
			return List.of(this);
		}

		private static void registerSpawnEgg(ResourceKey<Item> key, EntityType<?> type) {
			// The item id is set from the same key it is registered under.
			SpawnEggItem egg = new SpawnEggItem(new Item.Properties().spawnEgg(type).setId(key));
			Registry.register(BuiltInRegistries.ITEM, key, egg);
			// Adds the egg to the spawn egg creative tab through a listener registered here.
			CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).register(output -> output.accept(egg));
		}

		/** Builds a {@link Definition}; validates at {@link #build()}, registers nothing. */
		@SuppressWarnings("UnusedReturnValue")
		public static final class Builder<T extends CustomMob> {

			private final String name;
			private EntityType.Builder<T> type;
			private @Nullable Supplier<AttributeSupplier.Builder> attributes;
			private @Nullable SpawnRule<T> spawnRule;
			private boolean spawnEgg;
			private final List<Runnable> hooks = new ArrayList<>();

			private Builder(String name, EntityType.EntityFactory<T> factory, MobCategory category) {
				this.name = name;
				this.type = EntityType.Builder.of(factory, category);
			}

			/** Customizes the underlying {@link EntityType.Builder}; {@link CustomMob#define} already set the
			 * category and factory. */
			public Builder<T> type(UnaryOperator<EntityType.Builder<T>> customizer) {
				// The customizer's return value replaces the builder. Returning null makes build()
				// throw.
				this.type = customizer.apply(this.type);
				return this;
			}

			/** The mob's base attribute supplier ({@code createAttributes} of the entity). */
			public Builder<T> attributes(Supplier<AttributeSupplier.Builder> attributes) {
				// A later call replaces an earlier one; spawnsAt behaves the same way.
				this.attributes = attributes;
				return this;
			}

			/** A custom spawn rule: placement type, heightmap, and predicate (including biome filters). */
			public Builder<T> spawnsAt(SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
				this.spawnRule = new SpawnRule<>(placement, heightmap, predicate);
				return this;
			}

			/** A creative-menu spawn egg whose id is: namespace prefix plus name plus {@code "_spawn_egg"}. */
			public Builder<T> spawnEgg() {
				// For name "boss" the egg id is forkraft:boss_spawn_egg.
				this.spawnEgg = true;
				return this;
			}

			/** Extra registration to run after core + spawn, in declaration order: renderers, effects,
			 * anything the mob needs that has no business on the entity class itself. */
			public Builder<T> onRegister(Runnable hook) {
				// Hooks are not deduplicated, so one added twice runs twice.
				this.hooks.add(hook);
				return this;
			}

			public Definition<T> build() {
				return new Definition<>(this);
			}
		}
	}

	/** A mob's spawn rule as data, registered by its {@link Definition Definition}. */
	public record SpawnRule<T extends CustomMob>(
			SpawnPlacementType placement,
			Heightmap.Types heightmap,
			SpawnPlacements.SpawnPredicate<T> predicate) {

		private void register(EntityType<T> type) {
			SpawnPlacements.register(type, this.placement, this.heightmap, this.predicate);
		}
	}

	private static Identifier identifier(String name) {
		// Every id uses the forkraft namespace and name becomes the path, so name must be a valid
		// identifier path.
		return Identifier.fromNamespaceAndPath("forkraft", name);
	}
}
