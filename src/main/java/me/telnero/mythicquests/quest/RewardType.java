/*
 * Base class for reward kinds, with a static registry from id to instance that the ITEM, COMMAND
 * and NONE constants fill when the class loads. grantReward gives a ServerPlayer the reward for a
 * Quest, using its rewardData and rewardAmount. renderReward is client-only and draws nothing by
 * default; of the three kinds here, only ITEM overrides it. RewardType.get is how Quest turns a
 * stored id back into one of these instances.
 */
package me.telnero.mythicquests.quest;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public abstract class RewardType {
    /**
     * Declared before the constants because static fields initialize in source order, and the
     * register calls below need this map to exist.
     */
    private static final Map<String, RewardType> REGISTRY = new HashMap<>();
    private final String id;

    public static final RewardType ITEM = register(new RewardType("ITEM") {
        @Override
        public void grantReward(ServerPlayer player, Quest quest) {
            // Reward data that fails to parse as an id throws out of grantReward; only
            // renderReward catches it.
            net.minecraft.resources.ResourceLocation itemId = net.minecraft.resources.ResourceLocation.parse(quest.getRewardData());
            java.util.Optional<Holder.Reference<Item>> opt = BuiltInRegistries.ITEM.get(itemId);
            Item item = opt.isPresent() ? opt.get().value() : Items.AIR;
            // Unknown ids resolve to AIR and grant nothing. Math.max raises a rewardAmount of 0 or
            // less to 1.
            if (item != Items.AIR) player.getInventory().placeItemBackInInventory(new ItemStack(item, Math.max(1, quest.getRewardAmount())));
        }

        @Override
    @net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
        public void renderReward(GuiGraphics graphics, int x, int y, Font font, Quest quest)
    {
           
            // Any failure, such as unparsable reward data, is swallowed so the screen still draws,
            // just without the icon.
            try {
                net.minecraft.resources.ResourceLocation rewLoc = net.minecraft.resources.ResourceLocation.parse(quest.getRewardData());
                java.util.Optional<Holder.Reference<Item>> opt = BuiltInRegistries.ITEM.get(rewLoc);
                Item rewItem = opt.isPresent() ? opt.get().value() : Items.AIR;
                
                if (rewItem != Items.AIR) {
                    ItemStack rewStack = new ItemStack(rewItem, Math.max(1, quest.getRewardAmount()));
                    graphics.renderFakeItem(rewStack, x, y);
                    // The count is drawn only above 1, so a single item shows only its icon.
                    if (quest.getRewardAmount() > 1) {
                        graphics.renderItemDecorations(font, rewStack, x, y);
                    }
                }
            } catch (Exception ignored) {}
        }
    });

    public static final RewardType COMMAND = register(new RewardType("COMMAND") {
        @Override
        public void grantReward(ServerPlayer player, Quest quest) {
            // String.replace swaps every %player%, so "give %player% diamond 2" runs with the
            // player's scoreboard name in that place.
            String cmd = quest.getRewardData().replace("%player%", player.getScoreboardName());
            // Runs as the server's own command source, not as the player, and
            // performPrefixedCommand accepts the command with or without a leading slash.
            player.getServer().getCommands().performPrefixedCommand(player.getServer().createCommandSourceStack(), cmd);
        }
    });

    public static final RewardType NONE = register(new RewardType("NONE") {
        @Override
        public void grantReward(ServerPlayer player, Quest quest) {}
    });

    protected RewardType(String id) { this.id = id; }
    public abstract void grantReward(ServerPlayer player, Quest quest);
    
    @net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
    public void renderReward(GuiGraphics graphics, int x, int y, Font font, Quest quest) {}

    public String getId() { return id; }
    public static RewardType register(RewardType type) { 
        // The first registration of an id wins, as in QuestType.
        if (REGISTRY.containsKey(type.getId())) return REGISTRY.get(type.getId());
        REGISTRY.put(type.getId(), type); 
        return type; 
    }
    public static RewardType get(String id) { return REGISTRY.get(id); }
    public static java.util.Collection<String> getKeys() { return REGISTRY.keySet(); }
}
