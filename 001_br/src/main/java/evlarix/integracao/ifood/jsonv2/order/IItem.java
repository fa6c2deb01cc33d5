package evlarix.integracao.ifood.jsonv2.order;

/**
 * Item ou opcional de um pedido do iFood.
 */
public interface IItem {

	String getExternalCode();

	String getName();

	String getId();
}
