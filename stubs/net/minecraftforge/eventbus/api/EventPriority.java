// Stand-in for Forge's EventPriority: every listener here runs in the order it was added.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
