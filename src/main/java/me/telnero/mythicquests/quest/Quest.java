/*
 * Holds one quest definition: id, category name, quest type, target string, required amount, icon
 * string, reward type, reward data and reward amount. Fields are set only in the constructor and
 * read through getters. The quest type and reward type are written out as their registry ids and
 * turned back into objects through QuestType.get and RewardType.get. The quest converts to and
 * from JSON, used for quests.json and the sync packet built from it, and to and from a
 * RegistryFriendlyByteBuf.
 */
package me.telnero.mythicquests.quest;

import com.google.gson.JsonObject;

public class Quest {
    private String id;
    private String category;
    private QuestType type;
    private String target;
    private int amount;
    private String icon;
    private RewardType rewardType;
    private String rewardData;
    private int rewardAmount;

    /**
     * No argument is checked, so null values are stored as given.
     */
    public Quest(String id, String category, QuestType type, String target, int amount, String icon, RewardType rewardType, String rewardData, int rewardAmount) {
    this.id = id; this.category = category; this.type = type; this.target = target; this.amount = amount; this.icon = icon;
        this.rewardType = rewardType; this.rewardData = rewardData; this.rewardAmount = rewardAmount;
    }

    public String getId() { return id; }
    public String getCategory() { return category; }
    public QuestType getType() { return type; }
    public String getTarget() { return target; }
    public int getAmount() { return amount; }
    public String getIcon() { return icon; }
    public RewardType getRewardType() { return rewardType; }
    public String getRewardData() { return rewardData; }
    public int getRewardAmount() { return rewardAmount; }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("category", category);
        // Quests built by fromJson always have a type and a reward type, so the getId calls here
        // and below have an object to call.
        json.addProperty("type", type.getId());
        json.addProperty("target", target);
        json.addProperty("amount", amount);
        json.addProperty("icon", icon);
        json.addProperty("rewardType", rewardType.getId());
        json.addProperty("rewardData", rewardData);
        json.addProperty("rewardAmount", rewardAmount);
        return json;
    }

    /**
     * A missing "category" becomes "General" and a missing "rewardAmount" becomes 1. Every other
     * key is required, and a missing one throws. An unknown type or reward id throws too, so no
     * quest without a type or reward type is made.
     */
    public static Quest fromJson(JsonObject json) {
        // json.get returns null for an absent key, so the getAs call on it throws.
        // QuestManager.loadQuests catches that for each entry and drops only that quest.
        return new Quest(
                json.get("id").getAsString(),
                json.has("category") ? json.get("category").getAsString() : "General",
                java.util.Objects.requireNonNull(QuestType.get(json.get("type").getAsString()), "Unknown quest type"),
                json.get("target").getAsString(),
                json.get("amount").getAsInt(),
                json.get("icon").getAsString(),
                java.util.Objects.requireNonNull(RewardType.get(json.get("rewardType").getAsString()), "Unknown reward type"),
                json.get("rewardData").getAsString(),
                json.has("rewardAmount") ? json.get("rewardAmount").getAsInt() : 1
        );
    }

    public void toNetwork(net.minecraft.network.RegistryFriendlyByteBuf buf) {
        // The order of the writes is the wire format. fromNetwork must read the same nine fields
        // in exactly this order, with amount and rewardAmount as plain 4-byte ints.
        buf.writeUtf(id); buf.writeUtf(category); buf.writeUtf(type.getId()); buf.writeUtf(target); buf.writeInt(amount);
        buf.writeUtf(icon); buf.writeUtf(rewardType.getId()); buf.writeUtf(rewardData); buf.writeInt(rewardAmount);
    }

    public static Quest fromNetwork(net.minecraft.network.RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, which keeps these reads in the order they were
        // written. Unlike fromJson, an unknown type id gives a null type here rather than an
        // exception.
        return new Quest(buf.readUtf(), buf.readUtf(), QuestType.get(buf.readUtf()), buf.readUtf(), buf.readInt(), buf.readUtf(),
                RewardType.get(buf.readUtf()), buf.readUtf(), buf.readInt());
    }
}
