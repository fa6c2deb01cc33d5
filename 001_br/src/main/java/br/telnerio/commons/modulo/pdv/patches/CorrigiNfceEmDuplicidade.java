/*
 * Repairs NFC-e records in two cases, each run inside UnicoTransacao.persistir.
 * corrigirContigencias renumbers rejected contingency sales that share a duplicated number from
 * the series sequence, rewriting their XML key, number and series and advancing the counter once
 * per sale. corrigirInutilizacoes cancels sales that collide with number-voiding records and are
 * flagged with voiding problems, then deletes those records. Both use the branch and session taken
 * from Contexto when the object is built.
 */
package br.telnerio.commons.modulo.pdv.patches;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.domain.pojo.pafecf.XmlNfceOriginal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.XmlNfceOriginalRN;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CorrigiNfceEmDuplicidade
{
    /**
     * Read once at construction, so a later switch of branch or session in Contexto is not seen by
     * this instance.
     */
    private Filial filial = Contexto.getInstance().getFilial();
    private Sessao sessao = Contexto.getInstance().getSessao();

    public void corrigirContigencias(final String numeroDuplicado, final String codigoSerie) throws UnicoMensagemUsuarioException
    {
        UnicoTransacao.persistir(() ->
        {
            corrigirContigencias00(numeroDuplicado, codigoSerie);
        });
    }

    /**
     * Fails with a user message when the series is missing or no matching sales are found;
     * otherwise every sale is renumbered in list order.
     */
    private void corrigirContigencias00(String numeroDuplicado, String codigoSerie) throws UnicoMensagemUsuarioException
    {
        // Obtem a serie da NFC-e para obter o seu numero sequencial
        Serie serieNotaFiscal = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), codigoSerie, filial.getId());

        if (serieNotaFiscal == null)
        {
            throw new UnicoMensagemUsuarioException(ImportadorTabela.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }

        List<Operacao> operacoes = OperacaoNfceRN.getInstance().buscarContigenciasRejeitadasComNumeroDuplicado(filial.getCodigo(), numeroDuplicado);

        if (Util.listNullOrEmpty(operacoes))
        {
            throw new UnicoMensagemUsuarioException(ImportadorTabela.IiIIiiiiiiIiiI(""), new StringBuilder().append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(numeroDuplicado).append(
                    ImportadorTabela.IiIIiiiiiiIiiI(""))
                    .toString());
        }

        for (Operacao operacao : operacoes)
        {
            // Obter o numero sequencial da nota fiscal
            int sequencialNotaFiscal = serieNotaFiscal.getSequencialnotafiscal().intValue();
            // Formata o numero da nota fiscal
            String numeroNotaFiscalFormatado = Util.zeroEsquerda(sequencialNotaFiscal, 8);
            // Formata o numero para a montagem da chave
            String numeroParaChave = Util.zeroEsquerda(sequencialNotaFiscal, 9);

            // Verifica se o numero nf–ce não existe
            if (OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(filial.getCodigo(), codigoSerie, numeroNotaFiscalFormatado, operacao.getTipoAmbienteNfce()) != null)
            {
                // A sale already holding the target number in this series and environment stops
                // the run with a message naming series, number and branch, after earlier sales in
                // the loop were already altered within the same persistir call.
                throw new UnicoMensagemUsuarioException(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                        new StringBuilder().append(ImportadorTabela.IiIIiiiiiiIiiI("")).append(codigoSerie)
                                .append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(numeroNotaFiscalFormatado)
                                .append(ImportadorTabela.IiIIiiiiiiIiiI(""))
                                .append(filial).toString());

            }

            String xmlNfe = new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8);
            NfeXML nfe = (NfeXML) XStreamUtil.toObject(xmlNfe, NfeXML.class);

            // Monta a nova chave de acesso com a serie e o numero novos
            String chaveAcessoOld = nfe.getInformacao().getChave();
            // Characters 3 to 24 of the old key are kept, skipping a three-character prefix, and
            // characters 37 to 45 are kept after them. The twelve characters in between are
            // replaced by the three-digit series value and the nine-digit number, so 22 + 3 + 9 +
            // 9 = 43 characters precede the check digit.
            String chaveParteInicio = chaveAcessoOld.substring(3, 25);
            String chaveParteFinal = chaveAcessoOld.substring(37, 46);
            StringBuilder chave = new StringBuilder(48);
            chave.append(chaveParteInicio);
            chave.append(Util.zeroEsquerda(serieNotaFiscal.getModelo(), 3));
            chave.append(numeroParaChave);
            chave.append(chaveParteFinal);
            // The check digit is computed over the 43 assembled characters before the prefix is
            // inserted at index 0, so the prefix never enters the digit.
            chave.append(Util.digitoVerificadorChaveAlfaNumerica(chave.toString()));
            chave.insert(0, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));


            // The namespace is cleared before the XML is written back; setSerie receives the same
            // series model value that was placed in the key.
            nfe.setXmlns("");
            nfe.getInformacao().setChave(chave.toString());
            nfe.getInformacao().getIdentificacaoNFE().setSerie(serieNotaFiscal.getModelo());
            nfe.getInformacao().getIdentificacaoNFE().setNumero(String.valueOf(sequencialNotaFiscal));
            // The last character is still the check digit appended above, because the insert went
            // to the front.
            nfe.getInformacao().getIdentificacaoNFE().setDigitoVerificadorChaveAcesso(chave.substring(chave.length() - 1, chave.length()));
            String xmlNfce = XStreamUtil.toXml(nfe, false, NfeXML.class);

            // Numero da nota fiscal
            operacao.setNumeroNfce(numeroNotaFiscalFormatado);
            operacao.setSerieNfce(codigoSerie);

            // Xml autorizado
            operacao.setXmlNfceAutorizado(xmlNfce.getBytes(StandardCharsets.UTF_8));
            // Tratar as propriedades
            operacao.setStatusNfce(StatusNfce.EMITIDA_EM_CONTIGENCIA);

            // substring(3) drops the first three characters, mirroring the three skipped from the
            // old key at substring(3, 25).
            operacao.setChaveAcessoNfce(chave.substring(3));
            // Return and protocol status and texts are reset to zero and empty, so the sale no
            // longer carries the rejection data.
            operacao.setStatusRetornoNfce(0);
            operacao.setStatusProtocoloNfce(0);
            operacao.setMensagemProtocoloNfce("");
            operacao.setMensagemRetornoNfce("");
            operacao.setNumeroProtocoloNfce("");

            // Incrementa o numero sequencial
            serieNotaFiscal.setSequencialnotafiscal(serieNotaFiscal.getSequencialnotafiscal().add(BigDecimal.ONE));

            // Sale and series are both saved on every pass, so the stored counter follows the last
            // renumbered sale.
            OperacaoRN.getInstance().alterar(operacao, sessao);
            SerieRN.getInstance().alterar(serieNotaFiscal, sessao);

            // A saved XML copy is created only when none exists for the sale; the bytes used are
            // the ones just set, so they already hold the new key.
            XmlNfceOriginal xmlNfceOriginal = XmlNfceOriginalRN.getInstance().buscarPorIdOperacaoNfce(operacao.getId());
            if (xmlNfceOriginal == null)
            {
                xmlNfceOriginal = new XmlNfceOriginal();
                xmlNfceOriginal.setIdOperacaoNfce(operacao.getId());
                xmlNfceOriginal.setXml(operacao.getXmlNfceAutorizado());
                XmlNfceOriginalRN.getInstance().incluir(xmlNfceOriginal, sessao);
            }
        }
    }

    /**
     * The matching sales for each voiding record are found by branch, series, number and
     * environment, and each one is passed to cancelarOperacao. The record is then deleted, whether
     * or not any sale was cancelled.
     */
    public void corrigirInutilizacoes() throws UnicoMensagemUsuarioException
    {
        UnicoTransacao.persistir(() ->
        {
            List<InutilizacaoNfce> inutilizacoes = InutilizacaoNfceRN.getInstance().buscarInutilizacoesFaixaNumeroUtilizada();

            for (InutilizacaoNfce inutilizacao : inutilizacoes)
            {
                List<Operacao> nfces = OperacaoNfceRN.getInstance().buscarListaPorNumeroDocumento(inutilizacao.getFilial(), inutilizacao.getSerie(), inutilizacao.getNumero(), inutilizacao.getTipoAmbiente());
                for (Operacao nfce : nfces)
                {
                    cancelarOperacao(nfce);
                }

                InutilizacaoNfceRN.getInstance().excluir(inutilizacao, sessao);
            }
        });
    }

    private void cancelarOperacao(Operacao operacaoCopia) throws UnicoMensagemUsuarioException
    {
        // Sales in any other NFC-e status are left untouched, so only those flagged with voiding
        // problems are cancelled.
        if (operacaoCopia.getStatusNfce() != StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO)
        {
            return;
        }

        CancelamentoOperacao cancelamentoOperacao = CancelamentoOperacaoRN.getInstance()
                .buscarPorIdOperacao(operacaoCopia.getId());
        // Any existing cancellation record for the sale is deleted before the sale is marked
        // cancelled, stamped with the session user's code and the current date and time.
        if (cancelamentoOperacao != null)
        {
            CancelamentoOperacaoRN.getInstance().excluir(cancelamentoOperacao, sessao);
        }

        operacaoCopia.setCancelado(true);
        operacaoCopia.setTipo(TipoOperacao.VENDA_NAO_CONCLUIDA);
        operacaoCopia.setStatusNfce(StatusNfce.CANCELADA);
        operacaoCopia.setCanceladoUsuario(sessao.getUsuario().getCodigo());
        operacaoCopia.setCanceladoData(DataHoraFactory.getDataHora());
        operacaoCopia.setHistorico(ImportadorTabela.IiIIiiiiiiIiiI(""));
        OperacaoRN.getInstance().alterar(operacaoCopia, sessao);

        // When a substitute id is set and non-zero, the substitute's pending number, series and
        // key are blanked and its pending status is set to null.
        if (!Util.longNullOuZero(operacaoCopia.getIdNfceSubstituta()))
        {
            Operacao substituta = OperacaoNfceRN.getInstance().buscarPorId(operacaoCopia.getIdNfceSubstituta());
            if (substituta != null)
            {
                substituta.setNumeroNfcePendente("");
                substituta.setSerieNfcePendente("");
                substituta.setChaveAcessoNfcePendente("");
                substituta.setStatusNfcePendente(null);
                OperacaoRN.getInstance().alterar(substituta, sessao);
            }
        }
    }
}
