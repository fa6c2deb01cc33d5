/*
 * Resolves a pending item for card payments whose network has no registered administrator, doing
 * all the work from the constructor. It loads the operation's payments. If any has a blank
 * network, it hands those payments to a separate pending dialog. Otherwise it finds the first
 * payment whose network data matches no administrator and asks the user to either register a new
 * administrator pre-filled from that payment or link the network name to an existing administrator
 * as an identifier. A static text transform keyed by the calling stack frame also lives here.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.pafecf.AdmCartaoIdentificador;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.pdv.regranegocio.AdmCartaoIdentificadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.pdv.ww.AdministradoraCartaoTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

public class PendenciaAdministradoraCartaoNaoCadastrada {

    public PendenciaAdministradoraCartaoNaoCadastrada(PendenciaProcessamento pendenciaProcessamento) {
        super();
        // Constructing the object runs the whole resolution, including any dialogs.
        resolverPendencia(PagamentoRN.getInstance().buscarListaPorOperacao(pendenciaProcessamento.getIdOperacao()));
    }

    private void resolverPendencia(List<Pagamento> pagamentos) {
        List<Pagamento> redes = PagamentoRN.getInstance().getPagamentosRedeEmBranco(pagamentos);

        // Blank-network payments take priority; when any exist, the check for unregistered
        // networks is not made at all.
        if (!redes.isEmpty()) {
            new PendenciaAdministradoraEmBranco(redes).setVisible(true);
        }
        else {
            Pagamento pagamento;
            // null means every payment either has no network data or already maps to an
            // administrator, so the user only gets an information message.
            if ((pagamento = this.getPagamento(pagamentos)) == null) {
                MensagemSistema.showMensagemInformacao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else {
                String mensagem = MdfeManagerView.IIiiIiiiiIIii("") + pagamento.getNomeRede() //$NON-NLS-1$
                                + ActionEncerrarMdfe.IIiiIiiiiIIii(""); //$NON-NLS-1$
                int desicao = MensagemSistema.showMensagemEscolha(ActionEncerrarMdfe.IIiiIiiiiIIii(""), mensagem, new String[]{MdfeManagerView.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), ""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                // Choice 0 opens a new administrator form and choice 1 links an identifier. Any
                // other value, such as the third, empty option, does nothing.
                if (desicao == 0) {
                    this.resolverCadastrandoAdministradora(pagamento);
                }
                else if (desicao == -(-1)) {
                    this.resolverCadastrandoIdentificador(pagamento);
                }
            }
        }
    }

    private Pagamento getPagamento(List<Pagamento> pagamentos) {
        for (Pagamento pagamento : pagamentos) {
            // Payments with both fields empty are skipped. The first payment with either field set
            // and no administrator found is returned, so later unmatched payments are left for
            // another run.
            if (!Util.stringNullOrEmpty(pagamento.getRede()) || !Util.stringNullOrEmpty(pagamento.getNomeRede()))
                if (AdministradoraCartaoRN.getInstance().getAdministradoraCartao(pagamento.getRede(), pagamento.getNomeRede(), null, null) == null)
                    return pagamento;
        }
        return null;
    }

    private void resolverCadastrandoAdministradora(Pagamento pagamento) {
        AdministradoraCartaoTransacao documento = new AdministradoraCartaoTransacao(null,
                MdfeManagerView.IIiiIiiiiIIii("")); //$NON-NLS-1$
        // 3 >> 2 is 0, the mode set on the new form before its name and network fields are
        // pre-filled from the payment.
        documento.setModo(3 >> 2);
        documento.getFormPanel().getTxtNome().setValor(pagamento.getNomeRede());
        documento.getFormPanel().getTxtRede().setValor(pagamento.getRede());
        try {
            // The binding id is cleared before the document is added, and a user message exception
            // from either call goes to the standard error handler.
            documento.setIdBinding(null);
            TrabalharComFrame.addDocument(documento);
        }
        catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void resolverCadastrandoIdentificador(Pagamento pagamento) {
        AdministradoraCartaoDialog janela = new AdministradoraCartaoDialog();
        // 3 >> 1 is 1, so this passes true, and isOk is read as soon as the call returns.
        janela.setVisible(3 >> 1 != 0);
        if (janela.isOk()) {
            AdministradoraCartao administradoraCartao = janela.getAdministradora();
            // The payment's network name is stored as an identifier pointing at the chosen
            // administrator and is saved with the current session.
            AdmCartaoIdentificador admIdentificador = new AdmCartaoIdentificador();
            admIdentificador.setIdAdministradora(administradoraCartao.getId());
            admIdentificador.setIdentificador(pagamento.getNomeRede());
            try {
                AdmCartaoIdentificadorRN.getInstance().incluir(admIdentificador, Contexto.getInstance().getSessao());
                // Inserting at offset 0 of an empty builder just writes the prefix, which is
                // followed by the administrator's string form.
                MensagemSistema.showMensagemAtencao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), new StringBuilder().insert(3 >> 2, MdfeManagerView.IIiiIiiiiIIii("")).append(administradoraCartao).toString()); //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

    // Decodes the text using the caller's method and class name as key
    public static String transformarTexto(Object texto) {
        // 3 & 5 is 1, so the frame read is the direct caller of this method. The key is that
        // caller's method name followed by its class name, so moving the call to another method or
        // class changes the result.
        final StackTraceElement inf = new LinkageError().getStackTrace()[3 & 5];
        final String chave = new StringBuffer(inf.getMethodName()).append(inf.getClassName()).toString();
        // 4 ^ 5 is 1, so the key index starts at the key's last character.
        final int ultimo = chave.length() - (4 ^ 5);
        int index = ultimo;
        final int k = (1 ^ 3) << -(-3) ^ -(-5);
        final String entrada = (String) texto;
        final int len = entrada.length();
        final char dados[] = new char[len];
        final int p = -(-4) << -(-3) ^ -(-2), ct = (-(-3) ^ -(-5)) << -(-4) ^ -(-3) << (3 >> 1);
        // Walks the input from its last character to its first, XORing each one with the current
        // key character and with one of two constants that alternate per character. The key index
        // steps back once per pair and wraps to the end of the key. For example, a 5-character
        // input uses key positions last, last, last-1, last-1, last-2.
        for (int l = len - -(-1); l >= 0; ) {
            dados[l] = (char) (ct ^ (entrada.charAt(l) ^ chave.charAt(index)));
            l--;
            if (l < 0)
                break;
            dados[l] = (char) (p ^ (entrada.charAt(l) ^ chave.charAt(index)));
            l--;
            index--;
            if (index < 0)
                index = ultimo;
        }
        return new String(dados);
    }

}
