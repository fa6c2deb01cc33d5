package Sistema.evlarix.selfservice.model.estado;

/**
 * Dados que acompanham um {@link Estado} do self-service.
 */
public interface IEstadoDados {
}
