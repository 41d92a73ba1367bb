// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.eventbus.api;

public class Event {}
