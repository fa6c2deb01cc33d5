package evdemex.helper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

/**
 * Dados da trava de uma conta usados pelo {@link ContaClienteLocker}: número e tipo da conta, estação
 * que trava e sessão. Subclasses acrescentam os dados da operação executada sob a trava.
 */
public class ContaClienteLock {

    public Long conta;

    public TipoPedidoEvlarix tipoConta;

    public String estacao;

    public TipoEstacaoEvlarix tipoEstacao;

    public Sessao sessao;
}
