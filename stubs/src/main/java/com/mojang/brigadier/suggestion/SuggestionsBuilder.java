// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) { this.remaining = remaining; }

    public String getRemainingLowerCase() { return remaining.toLowerCase(); }

    public SuggestionsBuilder suggest(String text) {
        // Text equal to what is typed is kept here; Brigadier drops it.
        if (!result.contains(text)) result.add(text);
        return this;
    }

    public Suggestions build() {
        List<String> sorted = new ArrayList<>(result);
        sorted.sort(null);
        return new Suggestions(sorted);
    }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
