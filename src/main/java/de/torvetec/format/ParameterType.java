/*
 * Parameter value kinds; ParameterFormat stores and parses their names.
 */
package de.torvetec.format;

enum ParameterType {
    BOOLEAN, DOUBLE, INTEGER;
}
