/*
 * Specializes JanelaEnviarNotificacao for a CartaCorrecaoConhecimentoTransporte. setCartaCorrecao
 * has to run before getListaNotificacao: it stores the letter, loads its ConhecimentoTransporte
 * and pre-fills the text, recipient data, CC and subject. getListaNotificacao builds one
 * Notificacao from the form data. It attaches the files that CartaCorrecaoConhecimentoTransporteRN
 * returns for that pair, both as data sources and packed into a Malote. The remaining overrides
 * turn on the e-mail type field, turn off the model field and supply no LocalUsoTextoGenerico.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import jakarta.activation.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class JanelaEnviarNotificacaoCartaCorrecaoCte extends JanelaEnviarNotificacao {

    private CartaCorrecaoConhecimentoTransporte cartaCorrecao;

    private ConhecimentoTransporte conhecimento;

    public JanelaEnviarNotificacaoCartaCorrecaoCte(TipoNotificacao tipo) {
        super(tipo);
    }

    public void setCartaCorrecao(final CartaCorrecaoConhecimentoTransporte cartaCorrecao) {
        this.cartaCorrecao = cartaCorrecao;
        // Loads the conhecimento by the id the letter holds; the rest of this method and
        // getListaNotificacao depend on it.
        conhecimento = ConhecimentoTransporteRN.getInstance().buscarPorId(cartaCorrecao.getIdConhecimentoTransporte());
        // The body text is a GerenciadorBackup prefix, then the letter's sequence passed to
        // Util.zeroEsquerda with 2 (0x1 ^ 0x3), then an ActionCadastrarTempoLogarQuery separator,
        // then the conhecimento number.
        String texto = new StringBuilder()
                .append(GerenciadorBackup.IIiiIiiiiIIii("")).append(Util.zeroEsquerda(cartaCorrecao.getSequencia(), 0x1 ^ 0x3))
                .append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                .append(conhecimento.getNumeroConhecimento())
                .toString();
        getEditTexto().setValor(texto);
        // Recipient data come from the remetente entity, using its PRINCIPAL e-mail type. If that
        // entity is not found, the fields keep what they had.
        Entidade remetente = EntidadeRN.getInstance().buscarPorId(conhecimento.getIdRemetente());
        if (remetente != null) {
            carregaDadosEntidade(remetente, TipoEmailEntidade.PRINCIPAL);
        }
        Entidade entidade = EntidadeRN.getInstance().buscarPorId(conhecimento.getIdDestinatario());
        // The CC gets the destinatário's e-mail. It gets an empty string when that entity is not
        // found, which clears any previous CC.
        String emailTomador = "";
        if (entidade != null) {
            emailTomador = entidade.getEmail();
        }
        getTxtCC().setText(emailTomador);

        // The subject is a prefix followed by the full company name of the session's filial.
        String assunto = new StringBuilder()
                .append(GerenciadorBackup.IIiiIiiiiIIii(""))
                .append(Contexto.getInstance().getSessao().getFilial().getRazaoSocialCompleta()).toString();
        getEditAssunto().setValor(assunto);
    }

    @Override
    public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
        Notificacao notificacao = getDadosPrincipaisNotificacao();
        List<Notificacao> notificacaos;
        List<DataSource> dataSources;
        Malote malote = new Malote();
        // Attachments are fetched once. A null or empty list leaves the notification without data
        // sources and the Malote empty, but the Malote is still set on it.
        if (!Util.listNullOrEmpty(dataSources = CartaCorrecaoConhecimentoTransporteRN.getInstance().getAnexosEmail(Contexto.getInstance().getSessao(), conhecimento, cartaCorrecao))) {
            notificacao.setDataSources(dataSources.toArray(new DataSource[dataSources.size()]));
            for (DataSource dataSource : dataSources) {

                // Each attachment is also copied into the Malote under its own name. If reading a
                // UnicoByteArrayDataSource fails, the error is logged and the file is left out of
                // the Malote while staying among the data sources. Any other attachment must be an
                // InputStreamDataSource to pass the cast.
                if (dataSource instanceof UnicoByteArrayDataSource) {
                    try {
                        malote.inclui(dataSource.getName(), Util.inputStream2ByteArray(((UnicoByteArrayDataSource) dataSource).getInputStream()));
                    } catch (IOException e) {
                        UnicoTratamentoExcecao.logar(e);
                    }
                } else {
                    malote.inclui(dataSource.getName(), Util.inputStream2ByteArray(((InputStreamDataSource) dataSource).getInputStream()));
                }
            }
        }
        notificacao.setMalote(malote);
        // Arrays.asList gives a fixed-size list holding just this one notification.
        notificacaos = Arrays.asList(notificacao);
        return notificacaos;
    }

    @Override
    public boolean isPossuiCampoEscolhaTipoEmail() {
        // -(-0x1) is 1, so this returns true.
        return -(-0x1) != 0;
    }

    @Override
    public boolean isPossuiCampoModelo() {
        // (0x3 ^ 0x3) is 0, so this returns false.
        return (0x3 ^ 0x3) != 0;
    }

    @Override
    public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
        return null;
    }
}
