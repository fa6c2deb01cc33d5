package Sistema.Componentes;

/**
 * Tipo (cor) dos botoes do menu do PDV.
 */
public enum TipoBotaoPdv {
    NEUTRO,
    POSITIVO,
    NEGATIVO,
    AUTOATENDIMENTO,
    DISABLE
}
