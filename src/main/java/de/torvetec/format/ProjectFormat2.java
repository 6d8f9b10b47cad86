package de.torvetec.format;

import de.torvetec.functional.Pair;

import java.util.ArrayList;

/**
 * Top-level project data. The four lists are passed through com.a.a.a.aa.a, and the arrangement,
 * header and environment are kept as given.
 */
public final class ProjectFormat2
{
    public final com.a.a.a.aa<String> names;

    public final com.a.a.a.aa<PluginModelFormat<? extends ArgSpec>> plugins;

    public final com.a.a.a.aa<PluginViewFormat<? extends ViewFormat>> views;

    public final com.a.a.a.aa<Pair<String, String>> properties;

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
        this.names = com.a.a.a.aa.a(ns);
        this.plugins = com.a.a.a.aa.a(p);
        this.views = com.a.a.a.aa.a(v);
        this.properties = com.a.a.a.aa.a(ps);

        this.arrangement = a;

        this.header = h;

        this.environment = e;
    }
}
