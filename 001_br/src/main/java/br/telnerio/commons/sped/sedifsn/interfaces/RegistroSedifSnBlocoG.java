/*
 * Empty marker interface; it declares no methods for implementors.
 */
package br.telnerio.commons.sped.sedifsn.interfaces;

public interface RegistroSedifSnBlocoG {
}
