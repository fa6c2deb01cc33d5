/*
 * Declares no fields or methods, so instances carry no state.
 */
package evlarix.pojo;

public class BotaoContaGourmet {
}
