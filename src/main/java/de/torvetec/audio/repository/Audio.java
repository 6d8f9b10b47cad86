/*
 * Declares Audio, a final class with no members, state or behaviour.
 */
package de.torvetec.audio.repository;

public final class Audio
{
}
