/*
 * Guards restricted restaurant-account actions behind a supervisor login and writes an audit
 * record for each approval. Each public action picks a TipoLiberacaoSupervisorGourmet and calls
 * verificarSupervisor, or verificarSupervisorDesconto for discounts, which runs
 * LoginUtil.executaLogin and throws if no supervisor comes back. The action then fills a new
 * ControleSupervisorGourmet with its own data and passes it to gravarControle. gravarControle
 * stamps it from the shared PdvControl singleton and saves it through ControleSupervisorGourmetRN.
 * Login always comes first, so a refused login throws before anything is recorded, while a failed
 * save is only logged.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.CancelaOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;

import java.math.BigDecimal;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ControleSupervisorGourmetRN;

public class SupervisorEvlarix {

    /**
     * Single login attempt with no extra details. It is used by every action except the two
     * discount actions.
     */
    private static UsuarioPdv verificarSupervisor(TipoLiberacaoSupervisorGourmet tipo) throws UnicoMensagemUsuarioException {
        return verificarSupervisor(1, tipo, null);
    }

    private static UsuarioPdv verificarSupervisor(int tentativas, TipoLiberacaoSupervisorGourmet tipo, String detalhes) throws UnicoMensagemUsuarioException {
        // The reason shown on the login prompt starts as the type's description. It stays that way
        // when detalhes is null or empty.
        String motivo = tipo.getDescricao();
        if (!Util.stringNullOrEmpty(detalhes)) {
            // Inserting at index 5 >> 3 = 0 into an empty builder puts the description first. The
            // details follow, with a fixed text on each side.
            motivo = new StringBuilder().insert(5 >> 3, motivo).append(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")).append(detalhes).append(CancelaOperacao.IIiiIiiIIiIi("")).toString();
        }
        UsuarioPdv pdv;
        // The gourmet type is mapped to its PDV release type for the login. A null result means no
        // authorized supervisor, and it becomes an exception, so callers never receive a null
        // UsuarioPdv.
        if ((pdv = LoginUtil.executaLogin(tipo.getTipoLiberacaoPdv(), tentativas, motivo)) == null) {
            throw new UnicoMensagemUsuarioException(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""));
        }

        return pdv;
    }

    /**
     * Overwrites supervisor id, operator id, timestamp, type, replication status and hash on the
     * controle the caller prepared, so any earlier values in those fields are replaced. A null pdv
     * or a PdvControl without a current user throws NullPointerException before the save.
     */
    public static void gravarControle(ControleSupervisorGourmet controle, TipoLiberacaoSupervisorGourmet tipo, UsuarioPdv pdv) {
        PdvControl pdvControl = PdvControl.getPdvControl();
        controle.setIdUsuarioSupervisor(pdv.getId());
        controle.setIdUsuario(pdvControl.getUsuario().getId());
        controle.setDataHora(DataHoraFactory.getDataHora());
        controle.setTipoLiberacao(tipo);
        // In network mode the record is flagged to be replicated later. Otherwise it is flagged as
        // already replicated, so it is not queued.
        controle.setReplicacao(pdvControl.isModoOperacaoRede() ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA);
        // A fresh random UUID per call, so two records with identical data still get distinct
        // hashes.
        controle.setHash(UUID.randomUUID());

        // A save failure is written to the log and swallowed. The approved action goes on without
        // an audit row, and callers cannot tell that the save failed.
        try {
            ControleSupervisorGourmetRN.getInstance().incluir(controle, pdvControl.getSessao());
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * Login, then the delivery-permission check, and only if both pass is the record saved, with
     * the account total as its net value. The supervisor is returned to the caller.
     */
    public static UsuarioPdv cancelarConta(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.CANCELAR_CONTA;
        UsuarioPdv pdv = verificarSupervisor(tipo);
        // This check must run after login because it needs the supervisor. A delivery account
        // whose supervisor lacks the permission throws here, and no record is saved.
        validarUsuarioCancelamentoDelivery(contaCliente, pdv);
        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        controle.setValorLiquido(contaCliente.getValorTotal());
        gravarControle(controle, tipo, pdv);

        return pdv;
    }

    public static void agruparConta(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.AGRUPAR_CONTA;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        gravarControle(controle, tipo, pdv);
    }

    public static void cadastrarCep(String cep) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.CADASTRAR_CEP;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        // The CEP is kept only in the details, after a fixed prefix. No account is attached.
        controle.setDetalhes(new StringBuilder().append(CancelaOperacao.IIiiIiiIIiIi("")).append(cep).toString());
        gravarControle(controle, tipo, pdv);
    }

    public static void bloquearDesbloquearConta(Long numero, TipoPedidoEvlarix tipoConta) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.BLOQUEAR_DESBLOQUEAR_CONTA;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        // The account is identified by number and order type rather than by a ContaCliente object.
        controle.setNumeroConta(numero);
        controle.setTipoConta(tipoConta);
        gravarControle(controle, tipo, pdv);
    }

    public static void destravarConta(Long numero, TipoPedidoEvlarix tipoConta) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.DESTRAVAR_CONTA;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setNumeroConta(numero);
        controle.setTipoConta(tipoConta);
        gravarControle(controle, tipo, pdv);
    }

    public static void efetuarPedidoParaClienteTrote(String telefone) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.EFETUAR_PEDIDO_PARA_CLIENTE_TROTE;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setDetalhes(new StringBuilder().append(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")).append(telefone).toString());
        gravarControle(controle, tipo, pdv);
    }

    public static void dividirConta(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.DIVIDIR_CONTA;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        gravarControle(controle, tipo, pdv);
    }

    /**
     * Nothing beyond the stamps from gravarControle is stored, since there is no account or
     * detail.
     */
    public static void concluirTodasEntregas() throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.CONCLUIR_TODAS_ENTREGAS;
        UsuarioPdv pdv = verificarSupervisor(tipo);
        gravarControle(new ControleSupervisorGourmet(), tipo, pdv);
    }

    public static void concluirTodasProducoes() throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.CONCLUIR_TODAS_PRODUCOES;
        UsuarioPdv pdv = verificarSupervisor(tipo);
        gravarControle(new ControleSupervisorGourmet(), tipo, pdv);
    }

    public static void ultrapassarValorMaximoConta(ContaCliente contaCliente, BigDecimal maximo) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.ULTRAPASSAR_VALOR_MAXIMO_CONTA;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        // The limit that was exceeded goes into the details. The last argument, 3 >> 2, evaluates
        // to 0.
        controle.setDetalhes(Util.formataNumero(maximo, CancelaOperacao.IIiiIiiIIiIi(""), 3 >> 2));
        gravarControle(controle, tipo, pdv);
    }

    public static void transferirConta(Long numero, Long numeroMudanca, TipoPedidoEvlarix tipo, TipoPedidoEvlarix tipoMudanca) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipoLiberacao = TipoLiberacaoSupervisorGourmet.TRANSFERIR_CONTA;
        UsuarioPdv pdv = verificarSupervisor(tipoLiberacao);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        // The source account goes in numeroConta/tipoConta and the destination only in the
        // details. For example, numero 12 and numeroMudanca 30 give numeroConta 12 and details
        // ending in "30".
        controle.setNumeroConta(numero);
        controle.setTipoConta(tipo);
        controle.setDetalhes(new StringBuilder().append(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")).append(tipoMudanca.getDescricao()).append(CancelaOperacao.IIiiIiiIIiIi("")).append(numeroMudanca).toString());
        gravarControle(controle, tipoLiberacao, pdv);
    }

    /**
     * Accounts that are not DELIVERY pass with no check. For DELIVERY, a null pdv is rejected as
     * well, so the method also works when called outside the login flow.
     */
    public static void validarUsuarioCancelamentoDelivery(ContaCliente conta, UsuarioPdv pdv) throws UnicoMensagemUsuarioException {
        if (conta.getTipoPedido() != TipoPedidoEvlarix.DELIVERY) {
            return;
        }

        // Throws when the supervisor may not cancel delivery orders.
        if (pdv == null || !pdv.isPermiteCancelarDelivery()) {
            throw new UnicoMensagemUsuarioException(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Same order as cancelarConta, but the item's net value is recorded instead of the account
     * total.
     */
    public static UsuarioPdv cancelarItem(ContaCliente contaCliente, ContaClienteItem item) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.CANCELAR_ITEM;
        UsuarioPdv pdv = verificarSupervisor(tipo);
        validarUsuarioCancelamentoDelivery(contaCliente, pdv);
        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        controle.setItem(item);
        controle.setValorLiquido(item.getValorLiquido());
        gravarControle(controle, tipo, pdv);

        return pdv;
    }

    public static void desvincularPrePago(ContaCliente contaCliente, String quantidade) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.DESVINCULAR_PRE_PAGO;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        controle.setDetalhes(new StringBuilder().append(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")).append(quantidade).toString());
        gravarControle(controle, tipo, pdv);
    }

    public static void removerTaxaServico(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
        // The type follows the account's current state: an account already without the service fee
        // is logged as a recovery, otherwise as a removal. The flag itself is not changed here.
        TipoLiberacaoSupervisorGourmet tipo = contaCliente.isSemTaxaServico() ? TipoLiberacaoSupervisorGourmet.RECUPERAR_TAXA_SERVICO : TipoLiberacaoSupervisorGourmet.REMOVER_TAXA_SERVICO;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        gravarControle(controle, tipo, pdv);
    }

    public static void liberarQuantidade(ContaCliente contaCliente, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.LIBERAR_QUANTIDADE;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        // The quantity is appended as a double, so a BigDecimal of 2.50 is written as 2.5.
        controle.setDetalhes(new StringBuilder().append(CancelaOperacao.IIiiIiiIIiIi("")).append(quantidade.doubleValue()).toString());
        gravarControle(controle, tipo, pdv);
    }

    /**
     * Discounts allow up to 4 login attempts and show motivo as details on the prompt. The
     * supervisor's own limit check runs only after a successful login.
     */
    private static UsuarioPdv verificarSupervisorDesconto(TipoLiberacaoSupervisorGourmet tipo, BigDecimal valor, BigDecimal percentual, String motivo) throws UnicoMensagemUsuarioException {
        UsuarioPdv pdv = verificarSupervisor(4, tipo, motivo);

        String mensagem;
        // A non-empty message from descontoDentroLimite means the discount exceeds this
        // supervisor's limits, and that message becomes the exception text. The third argument, (3
        // & 4) != 0, evaluates to false.
        if (!Util.stringNullOrEmpty(mensagem = pdv.descontoDentroLimite(percentual, valor, (3 & 4) != 0))) {
            throw new UnicoMensagemUsuarioException(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), mensagem);
        }

        return pdv;
    }

    public static void aplicarDescontoNoItem(ContaCliente contaCliente, ContaClienteItem item, BigDecimal valor, BigDecimal percentual, String motivo) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.APLICAR_DESCONTO_NO_ITEM;
        UsuarioPdv pdv = verificarSupervisorDesconto(tipo, valor, percentual, motivo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        controle.setItem(item);
        // The gross value is computed by ContaClienteItemRN from the item rather than passed in,
        // while the discount value and percentage are stored exactly as given.
        controle.setValorBruto(ContaClienteItemRN.getInstance().getValorBrutoItem(item));
        controle.setValorDesconto(valor);
        controle.setPercentualDesconto(percentual);
        gravarControle(controle, tipo, pdv);
    }

    public static void aplicarDescontoNoSubtotal(ContaCliente contaCliente, BigDecimal valor, BigDecimal percentual, String motivo) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.APLICAR_DESCONTO_NO_SUBTOTAL;
        UsuarioPdv pdv = verificarSupervisorDesconto(tipo, valor, percentual, motivo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        // The gross value is the account subtotal at the moment of the call.
        controle.setValorBruto(contaCliente.getValorSubTotal());
        controle.setValorDesconto(valor);
        controle.setPercentualDesconto(percentual);
        gravarControle(controle, tipo, pdv);
    }

    public static void reimprimirPedido(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.REIMPRIMIR_PEDIDO;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        gravarControle(controle, tipo, pdv);
    }

    public static void reimprimirItem(ContaCliente contaCliente, ContaClienteItem item) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.REIMPRIMIR_ITEM;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        controle.setItem(item);
        gravarControle(controle, tipo, pdv);
    }

    public static void abrirContaConferida(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.ABRIR_CONTA_CONFERIDA;
        UsuarioPdv pdv = verificarSupervisor(tipo);

        ControleSupervisorGourmet controle = new ControleSupervisorGourmet();
        controle.setConta(contaCliente);
        gravarControle(controle, tipo, pdv);
    }

    public static void solucionarCriticasIntegracao() throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.SOLUCIONAR_CRITICAS_INTEGRACAO;
        UsuarioPdv pdv = verificarSupervisor(tipo);
        // A bare record with no account or details.
        gravarControle(new ControleSupervisorGourmet(), tipo, pdv);
    }

    public static void cancelarFaturamentoNoPdv() throws UnicoMensagemUsuarioException {
        TipoLiberacaoSupervisorGourmet tipo = TipoLiberacaoSupervisorGourmet.CANCELAR_FATURAMENTO_PDV;
        UsuarioPdv pdv = verificarSupervisor(tipo);
        // A bare record with no account or details, like the one above.
        gravarControle(new ControleSupervisorGourmet(), tipo, pdv);
    }

    // Decodes a string XOR-ed with the calling method's name followed by its class name.
    public static String decodeString(Object str) {
        // The LinkageError is created inside this method, so frame 0 is decodeString and index 4 ^
        // 5 = 1 is its direct caller.
        StackTraceElement element = new LinkageError().getStackTrace()[4 ^ 5];
        // The insert index 2 & 5 evaluates to 0, so the method name is placed before the class
        // name.
        String key = new StringBuffer(element.getClassName()).insert(2 & 5, element.getMethodName()).toString();
        // lastKey is the last index of the key (5 >> 2 = 1). The key index restarts there each
        // time it wraps.
        int lastKey = key.length() - (5 >> 2);
        int step = 1 ^ 3;
        // A non-String argument throws ClassCastException here, and a null argument throws
        // NullPointerException on length().
        String encoded = (String) str;
        int length = encoded.length();
        char[] decodedChars = new char[length];
        int negativeStep = -(-5) << -(-4) ^ (step << step ^ -(-3));
        int offset = (-(-2) ^ -(-5)) << -(-4) ^ -(-5) << (4 ^ 5);
        int iterator = lastKey;
        // Decoding starts from the last character (3 >> 1 = 1) and moves toward index 0.
        int i = length - (3 >> 1);
        while (i >= 0) {
            // The higher character of each pair is combined with the offset mask and the current
            // key character.
            decodedChars[i] = (char) (offset ^ (encoded.charAt(i) ^ key.charAt(iterator)));
            i--;
            // With an odd length, the first character is handled alone by the line above and the
            // loop ends here.
            if (i < 0) {
                break;
            }
            // The lower character of the pair uses the other mask but the same key character.
            decodedChars[i] = (char) (negativeStep ^ (encoded.charAt(i) ^ key.charAt(iterator)));
            i--;
            // The key index moves back once per pair of characters, not once per character.
            iterator--;
            if (iterator < 0) {
                // When the key index drops below zero it wraps back to lastKey, so keys shorter
                // than the text are reused cyclically.
                iterator = lastKey;
            }
        }
        return new String(decodedChars);
    }
}
