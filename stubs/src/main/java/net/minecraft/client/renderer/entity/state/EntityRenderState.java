// Stand-in for Minecraft's EntityRenderState: what a renderer took from an entity for one frame. It carries GeckoLib's
// GeoRenderState, as GeckoLib adds it to the game's render states.
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;

public class EntityRenderState implements GeoRenderState {
    public double x;
    public double y;
    public double z;
    private final Map<DataTicket<?>, Object> geckolibData = new HashMap<>();

    @Override
    public Map<DataTicket<?>, Object> getDataMap() { return geckolibData; }
}
