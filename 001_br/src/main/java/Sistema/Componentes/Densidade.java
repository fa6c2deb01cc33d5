package Sistema.Componentes;

/**
 * Densidade dos formularios do PDV: ALTA usa fontes e campos menores, BAIXA campos maiores (toque).
 */
public enum Densidade {
    ALTA,
    BAIXA
}
