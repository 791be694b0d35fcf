package com.example.datacenter.component;

/** Whether a {@link ProcessorItem} sits in a CPU socket or a GPU slot. */
public enum ProcessorKind {
    CPU,
    GPU
}
