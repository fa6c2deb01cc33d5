/*
 * Declares an empty class with no fields, constructors or methods beyond the defaults.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

public class MovimentoItem {

}
