/*
 * Pairs a view format with the model box and class name it belongs to, and encodes all three into
 * one DataObject. The view's own encoded data is nested under "view". Instances are built only
 * through create, which lets the compiler infer T from the view argument.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

final public class PluginViewFormat<T extends ViewFormat> {

    private String modelBox;
    private String qualifiedClassName;
    private T view;

    private PluginViewFormat(String modelBox, String qualifiedClassName, T view) {
        this.modelBox = modelBox;
        this.qualifiedClassName = qualifiedClassName;
        this.view = view;
    }

    /**
     * For example, create("m1", name, new DefaultViewFormat("v1", "m1")) returns a
     * PluginViewFormat<DefaultViewFormat>.
     */
    public static <T extends ViewFormat> PluginViewFormat<T> create(String modelBox,
            String qualifiedClassName,
            T view) {
        return new PluginViewFormat<T>(modelBox, qualifiedClassName, view);
    }

    public final DataObject encode() {

        final DataObject data = Injections.getInstance(DataObject.class);

        assert modelBox != null;
        data.putString("modelBox", modelBox);
        data.putString("qualifiedClassName", qualifiedClassName);
        // A null view throws NullPointerException here, because only modelBox is asserted above,
        // and only under -ea.
        data.putObject("view", view.encode());

        return data;
    }

    /**
     * Example output: [PluginViewFormat modelBox: 'm1', qualifiedClassName: 'x', view: ...], with
     * the view shown by its own toString.
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("PluginViewFormat");

        builder.append(" modelBox: '");
        builder.append(modelBox);
        builder.append("', ");

        builder.append("qualifiedClassName: '");
        builder.append(qualifiedClassName);
        builder.append("', ");

        builder.append("view: ");
        builder.append(view);

        builder.append("]");
        return builder.toString();
    }

}
