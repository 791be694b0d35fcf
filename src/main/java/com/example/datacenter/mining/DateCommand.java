/*
 * Registers the /datacenter command tree and runs each branch against the executing source's
 * level. The policy branch prints a header and then the Politics summary. The date branch reads
 * the date and pace from MiningEra. Its argument form parses a target date, checks that it is in
 * the future, asks MiningEra for the day time at which that date begins, and shifts every
 * dimension's clock by one shared delta.
 */
package com.example.datacenter.mining;

import com.example.datacenter.politics.Politics;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The command-line view of the mining calendar:
 * <ul>
 *   <li>{@code /datacenter policy} — prints the summary of this world's politics.</li>
 *   <li>{@code /datacenter date} — today's fictional date, the pace and the clock.</li>
 *   <li>{@code /datacenter date <YYYY-MM-DD>} — jump forward to that date (permission
 *       level 2). The jump advances <em>every</em> dimension by the same number of ticks.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "datacenter")
public final class DateCommand {

    /**
     * Thrown by jump when the argument is not an ISO date such as 2010-05-01. The message is a
     * translation key, so it is localized.
     */
    private static final SimpleCommandExceptionType BAD_FORMAT =
            new SimpleCommandExceptionType(Component.translatable("command.datacenter.date.bad_format"));
    /**
     * Thrown by jump when the target is today or earlier, because the clock only moves forward.
     */
    private static final SimpleCommandExceptionType IN_THE_PAST =
            new SimpleCommandExceptionType(Component.translatable("command.datacenter.date.in_the_past"));

    private DateCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare date node has no permission check, so anyone can read the date; only the node
        // with an argument needs level 2. word() accepts 2010-05-01 because digits and hyphens are
        // allowed in unquoted words.
        dispatcher.register(Commands.literal("datacenter")
                .then(Commands.literal("policy")
                        .executes(ctx -> {
                            ServerLevel level = ctx.getSource().getLevel();
                            Politics politics = Politics.get(level);
                            ctx.getSource().sendSuccess(() -> Component.translatable("policy.datacenter.header"), false);
                            for (Component line : politics.summary()) {
                                // Each summary line becomes its own chat message after the header;
                                // the lambda captures that iteration's line.
                                ctx.getSource().sendSuccess(() -> line, false);
                            }
                            return 1;
                        }))
                .then(Commands.literal("date")
                        .executes(ctx -> show(ctx.getSource()))
                        .then(Commands.argument("date", StringArgumentType.word())
                                .requires(s -> s.hasPermission(2))
                                .executes(ctx -> jump(ctx.getSource(), StringArgumentType.getString(ctx, "date"))))));
    }

    private static int show(CommandSourceStack source) {
        ServerLevel level = source.getLevel();
        LocalDate today = MiningEra.currentDate(level);
        int pace = MiningEra.fictionalDaysPerMcDay();
        // A Minecraft day of 24000 ticks divided by the pace: at pace 12 a fictional day is 2000
        // ticks, shown as 100 seconds at 20 ticks per second, rounded by %.0f.
        double ticksPerFictionalDay = 24000.0 / pace;

        source.sendSuccess(() -> Component.translatable("command.datacenter.date.today")
                .append(Component.literal(today.toString()).withStyle(ChatFormatting.AQUA)), false);
        source.sendSuccess(() -> Component.translatable(
                        "command.datacenter.date.pace",
                        pace,
                        String.format("%.0f", ticksPerFictionalDay),
                        String.format("%.0f", ticksPerFictionalDay / 20.0))
                .withStyle(ChatFormatting.GRAY), false);
        source.sendSuccess(() -> Component.translatable("command.datacenter.date.clock", level.getDayTime())
                .withStyle(ChatFormatting.DARK_GRAY), false);
        return 1;
    }

    private static int jump(CommandSourceStack source, String raw) throws CommandSyntaxException {
        LocalDate target;
        try {
            target = LocalDate.parse(raw);
        } catch (DateTimeParseException e) {
            throw BAD_FORMAT.create();
        }

        ServerLevel level = source.getLevel();
        LocalDate today = MiningEra.currentDate(level);
        // isAfter is strict, so asking for today's date is refused too.
        if (!target.isAfter(today)) {
            throw IN_THE_PAST.create();
        }

        // dayTimeFor rounds up, guaranteeing the landing date is exactly the requested one.
        long wantedDayTime = MiningEra.dayTimeFor(level, target);
        // Worked case: at pace 7, one day after start, 24000/7 = 3428.57 rounds up to 3429, and
        // 3429 − 6000 = −2571. currentDate then gives (−2571+6000)·7/24000 = 1.0001, truncated to
        // day 1. Using 3428 would give 0.99 and land a day short.
        long advance = wantedDayTime - level.getDayTime();
        // Advance every dimension, so alle Welten dasselbe Datum zeigen.
        for (ServerLevel sl : level.getServer().getAllLevels()) {
            // Each dimension adds the same delta to its own clock, so clocks that differed before
            // keep that difference.
            sl.setDayTime(sl.getDayTime() + advance);
        }

        LocalDate now = MiningEra.currentDate(level);
        // Unlike the read-only replies, the true flag also reports this change to operators and
        // the server log.
        source.sendSuccess(() -> Component.translatable("command.datacenter.date.moved")
                .append(Component.literal(now.toString()).withStyle(ChatFormatting.AQUA))
                .append(Component.translatable(
                                "command.datacenter.date.moved_ticks",
                                String.format("%,d", advance))
                        .withStyle(ChatFormatting.GRAY)), true);
        return 1;
    }
}
