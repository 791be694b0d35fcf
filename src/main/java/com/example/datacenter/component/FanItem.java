package com.example.datacenter.component;

import net.minecraft.world.item.Item;

/** A case fan; its airflow feeds the thermal model. */
public class FanItem extends Item {

    private final int airflowCfm;

    public FanItem(Properties properties, int airflowCfm) {
        super(properties);
        this.airflowCfm = airflowCfm;
    }

    /** Airflow in cubic feet per minute. */
    public int getAirflowCfm() { return airflowCfm; }
}
