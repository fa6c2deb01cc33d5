package Sistema.evlarix.selfservice.model.estado;

/**
 * Estados do self-service, na ordem do ciclo de pesagem de um prato.
 */
public enum TipoEstado {
   INICIANDO,
   LENDO_COMANDA,
   AGUARDANDO_COLOCAR_PRATO,
   PRATO_COLOCADO,
   AGUARDANDO_REMOVER_PRATO,
   ERRO;
}
