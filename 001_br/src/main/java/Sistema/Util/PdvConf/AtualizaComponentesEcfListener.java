package Sistema.Util.PdvConf;

/**
 * Avisado quando o ECF e conectado ou desconectado na configuracao do PDV, para recarregar as abas que
 * dependem dos dados do ECF (finalizadores, relatorios gerenciais, totalizadores, aliquotas).
 */
public interface AtualizaComponentesEcfListener {

    void atualizar();
}
