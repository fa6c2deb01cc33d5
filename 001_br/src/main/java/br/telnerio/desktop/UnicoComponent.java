/*
 * Empty marker interface: it declares no methods, so implementing it adds no behavior.
 */
package br.telnerio.desktop;

public interface UnicoComponent {
}
