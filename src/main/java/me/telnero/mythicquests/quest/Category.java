package me.telnero.mythicquests.quest;

import com.google.gson.JsonObject;

/**
 * A quest category: a name that quests refer to, and a ChatFormatting colour name such as "GOLD"
 * for its counts and target names. Stored by name in categories.json and on the network.
 */
public class Category {
    private String name;
    private String color;

    public Category(String name, String color) {
        this.name = name; this.color = color;
    }

    public String getName() { return name; }
    public String getColor() { return color; }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("color", color);
        return json;
    }

    /**
     * Both keys are required, and a missing one throws.
     */
    public static Category fromJson(JsonObject json) {
        return new Category(json.get("name").getAsString(), json.get("color").getAsString());
    }
}
