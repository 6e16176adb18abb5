package io.github.telterix.forkraft.mob;

import java.util.List;

/**
 * A family of {@link CustomMob} variants: {@link #mobs()} emits the variants' {@link CustomMob.Definition
 * Definitions}, each self-registering, and a lone mob implements this too.
 */
public interface CustomMobFamilyProvider {

	/**
	 * Lists the definitions only; each one still registers through its own register().
	 */
	List<CustomMob.Definition<?>> mobs();
}
