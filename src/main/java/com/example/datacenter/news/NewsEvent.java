package com.example.datacenter.news;

import java.time.LocalDate;

import net.minecraft.network.chat.Component;

/** One dated piece of news: a stable id (remembered once announced), its date and its text. */
public record NewsEvent(String id, LocalDate date, Component message) {
}
