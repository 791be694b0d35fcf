package com.example.datacenter.server;

import net.minecraft.world.item.Item;

/**
 * A server chassis. Its parts live in the stack's {@code CONTAINER} component as 71 chest slots
 * (see {@link ServerLayout}); a chassis with no parts carries no container.
 */
public class ServerItem extends Item {

    public ServerItem(Properties properties) {
        super(properties);
    }
}
