package de.torvetec.format;

import de.torvetec.functional.Pair;

import java.util.ArrayList;

/**
 * Top-level project data. The four lists are passed through ImmutableList.copyOf, and the arrangement,
 * header and environment are kept as given.
 */
public final class ProjectFormat2
{
    public final com.google.common.collect.ImmutableList<String> names;

    public final com.google.common.collect.ImmutableList<PluginModelFormat<? extends ArgSpec>> plugins;

    public final com.google.common.collect.ImmutableList<PluginViewFormat<? extends ViewFormat>> views;

    public final com.google.common.collect.ImmutableList<Pair<String, String>> properties;

    public final ArrangementFormat arrangement;

    public final TimeInfoFormat header;

    public final EnvironmentFormat environment;


    public ProjectFormat2(ArrayList<String> ns,
                          ArrayList<PluginModelFormat<? extends ArgSpec>> p,
                          ArrayList<PluginViewFormat<? extends ViewFormat>> v,
                          ArrayList<Pair<String, String>> ps,
                          ArrangementFormat a,
                          TimeInfoFormat h,
                          EnvironmentFormat e)
    {
        this.names = com.google.common.collect.ImmutableList.copyOf(ns);
        this.plugins = com.google.common.collect.ImmutableList.copyOf(p);
        this.views = com.google.common.collect.ImmutableList.copyOf(v);
        this.properties = com.google.common.collect.ImmutableList.copyOf(ps);

        this.arrangement = a;

        this.header = h;

        this.environment = e;
    }
}
