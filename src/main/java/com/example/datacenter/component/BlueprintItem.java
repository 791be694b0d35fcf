/*
 * Lets one registered item stand for a blueprint of any product: forProduct stores the product's
 * registry key in the PRODUCT data component, and productOf, getName and the tooltip read it back.
 * With no key the plain item name is used; a key absent from the item registry makes productOf
 * return null and shows up as raw text in the name.
 */
package com.example.datacenter.component;

import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;

/**
 * A component blueprint. Its product is stored in the {@link ModDataComponents#PRODUCT} data
 * component, so a single registered item can represent blueprints for every product.
 */
public class BlueprintItem extends Item {

    public BlueprintItem(Properties properties) {
        super(properties);
    }

    /** Creates a blueprint ItemStack for the given product. */
    public static ItemStack forProduct(Item product) {
        ItemStack stack = new ItemStack((ItemLike) ModItems.BLUEPRINT.get());
        // The registry key is stored rather than the Item, so productOf must resolve it back
        // through BuiltInRegistries.ITEM.
        stack.set((DataComponentType) ModDataComponents.PRODUCT.get(), BuiltInRegistries.ITEM.getKey(product));
        return stack;
    }

    /** Returns the product of a blueprint, or null if it is unset/unknown. */
    public static Item productOf(ItemStack stack) {
        ResourceLocation key = (ResourceLocation) stack.get((DataComponentType) ModDataComponents.PRODUCT.get());
        // containsKey is checked first, so a key for an unregistered item gives null rather than
        // whatever get returns for an unknown key.
        return key == null || !BuiltInRegistries.ITEM.containsKey(key)
                ? null : BuiltInRegistries.ITEM.get(key);
    }

    @Override
    public Component getName(ItemStack stack) {
        ResourceLocation key = (ResourceLocation) stack.get((DataComponentType) ModDataComponents.PRODUCT.get());
        if (key == null) {
            return super.getName(stack);
        }
        // An unregistered key still names the blueprint by the key's text, so the name keeps
        // showing which product was meant.
        Component product = BuiltInRegistries.ITEM.containsKey(key)
                ? BuiltInRegistries.ITEM.get(key).getDescription()
                : Component.literal(key.toString());
        return Component.translatable("item.datacenter.blueprint.named", product);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.datacenter.blueprint")
                .withStyle(ChatFormatting.GRAY));
    }
}
