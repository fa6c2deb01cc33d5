/*
 * Turns a SiTef transaction carried by an order payment DTO into a Pagamento for the point of
 * sale. converter first classifies the payment form, then looks up the matching Finalizador, and
 * then copies the amounts, NSU, authorization, brand, network and receipt into a new Pagamento.
 * Along the way it works out a network name, and for PIX or digital wallets it also sets the
 * account, transaction id and wallet fields. The class holds no fields; the Finalizador lookup
 * goes through the FinalizadorRN singleton and throws UnicoMensagemUsuarioException when no TEF
 * Finalizador exists.
 */
package br.telnerio.commons.modulo.uniplusgo.tef;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Erro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.movimento.InfoArquivosRetornoAilos;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento.PedidoPagamentoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento.TefTransacaoDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Sitef {

    /**
     * The payment form must be resolved before the Finalizador lookup, because the form decides
     * which document type is searched. grupoFinalizador is copied to the result unchanged.
     */
    public Pagamento converter(PedidoPagamentoDTO dto, int grupoFinalizador) throws UnicoMensagemUsuarioException {
        TefTransacaoDTO tefTransacao = dto.getTefTransacao();
        TipoFormaPagamentoTef formaPagamentoTef = getFormaPagamentoTef(tefTransacao);
        Finalizador finalizador = buscarFinalizadorTEF(formaPagamentoTef);
        Pagamento pagamento = new Pagamento();

        pagamento.setFinalizador(finalizador.getCodigo().intValue());
        pagamento.setNomeFinalizador(finalizador.getNome());
        pagamento.setIndicadorEstorno("");
        pagamento.setTefFormaPagamento(formaPagamentoTef.getId());
        // The installment type text is parsed to an Integer, with null as the fallback passed to
        // Util.string2Integer when it cannot be read.
        pagamento.setTefParcelamento(Util.string2Integer(tefTransacao.getTipoParc(), null));

        String codAut = tefTransacao.getCodAutorizacao();
        String viaCliente = tefTransacao.getViaCliente();
        String viaEstabelecimento = tefTransacao.getViaEstabelecimento();
        String codBandeira = tefTransacao.getBandeira();
        String codRede = tefTransacao.getRedeAut();
        String nsu = tefTransacao.getNsu();
        BigDecimal valor = dto.getValor();
        int parcelas = tefTransacao.getParcelas();
        // The current date and time are formatted with a pattern from
        // InfoArquivosRetornoAilos.IiIIiiiiiiIiiI, and the result becomes the prefix of the
        // document number below.
        String dataHoraTef = Util.formataDataHora(DataHoraFactory.getData(), InfoArquivosRetornoAilos.IiIIiiiiiiIiiI(""));

        // documento
        pagamento.setDocumento(dataHoraTef + "" + nsu);

        pagamento.setNsu(nsu);
        pagamento.setNsuHost(tefTransacao.getNsuHost());

        // valorParcela keeps the DTO value at its own scale, while valorTotal is rounded to two
        // places HALF_DOWN. For example, 10.125 becomes 10.12 and 10.126 becomes 10.13.
        pagamento.setValorParcela(valor);
        pagamento.setValorTotal(dto.getValor().setScale(2, RoundingMode.HALF_DOWN));
        // The installment count fills both the installment number and the total, so a
        // three-installment sale is stored as 3 of 3.
        pagamento.setNumeroParcela(parcelas);
        pagamento.setTotalParcelas(parcelas);

        // vencimento
        pagamento.setDataVencimento(DataHoraFactory.getData());
        // This reads the current date a second time and stores its toString text, separate from
        // the formatted value used in the document number.
        pagamento.setTefDataHora(DataHoraFactory.getData().toString());

        pagamento.setRede(codRede);

        // The network name falls back in two steps: first the DTO's name, then the first non-blank
        // line of the merchant receipt, then the raw network code. For example, with no name given
        // and a receipt that starts "\n  REDE X\n...", the result is "REDE X".
        String nomeRede = tefTransacao.getNomeRede();
        if (Util.stringNullOrEmpty(nomeRede)) {
            nomeRede = getNomeRedeTEF(viaEstabelecimento);
        }
        if (Util.stringNullOrEmpty(nomeRede)) {
            nomeRede = codRede;
        }
        pagamento.setNomeRede(nomeRede);

        pagamento.setNomeBandeira(tefTransacao.getNomeBandeira());
        pagamento.setCodigoBandeira(codBandeira);
        pagamento.setAutorizacao(codAut);
        pagamento.setCodigoBinCartao(tefTransacao.getBinCartao());
        pagamento.setUltimosDigitosBin(tefTransacao.getEmbossoCartao());
        pagamento.setComprovanteTef(viaCliente);
        pagamento.setGrupoFinalizador(grupoFinalizador);
        pagamento.setIntegracaoTef(IntegracaoTef.SITEF);

        // Only PIX and digital-wallet payments get the Finalizador's account, the PIX txId and the
        // integrator. The wallet name is the DTO's raw network name, not the fallback worked out
        // above.
        if (formaPagamentoTef == TipoFormaPagamentoTef.PIX || formaPagamentoTef == TipoFormaPagamentoTef.CARTEIRA_DIGITAL) {
            pagamento.setIdContaCorrente(finalizador.getIdContaCorrente());
            pagamento.setTxId(tefTransacao.getTxIdPix());
            pagamento.setCarteiraDigital(tefTransacao.getNomeRede());
            pagamento.setIntegradorCarteiraDigital(IntegradorCarteiraDigital.SITEF);
        }

        return pagamento;
    }

    private Finalizador buscarFinalizadorTEF(TipoFormaPagamentoTef formaPagamentoTef) throws
        UnicoMensagemUsuarioException {
        TipoDocumentoFinalizador tipoDocumento;
        // Debit and credit each map to their own TEF document type, and PIX and digital wallet
        // share one. Every other form, including OUTROS, uses the generic TEF type.
        switch (formaPagamentoTef) {
            case DEBITO:
                tipoDocumento = TipoDocumentoFinalizador.TEF_DEBITO;
                break;
            case CREDITO:
                tipoDocumento = TipoDocumentoFinalizador.TEF_CREDITO;
                break;
            case PIX:
            case CARTEIRA_DIGITAL:
                tipoDocumento = TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX;
                break;
            default:
                tipoDocumento = TipoDocumentoFinalizador.TEF;
                break;
        }
        Finalizador finalizador = FinalizadorRN.getInstance().buscarPorTipoDocumento(tipoDocumento);
        // A missing specific Finalizador falls back to the generic TEF one, so a credit sale with
        // no TEF_CREDITO Finalizador still finds TEF. The type check skips a repeat of a TEF
        // lookup that already failed.
        if (finalizador == null && tipoDocumento != TipoDocumentoFinalizador.TEF) {
            finalizador = FinalizadorRN.getInstance().buscarPorTipoDocumento(TipoDocumentoFinalizador.TEF);
        }
        if (finalizador == null) {
            throw new UnicoMensagemUsuarioException(
                Erro.IiIIiiiiiiIiiI(""),
                InfoArquivosRetornoAilos.IiIIiiiiiiIiiI("")
                    + formaPagamentoTef.getDescricao());
        } else {
            return finalizador;
        }
    }

    private static String getNomeRedeTEF(String via) {
        // The receipt is split on newlines only. The first line that is non-empty after trimming
        // is taken as the network name and passed to Util.substringSePossivel with a limit of 20.
        // A receipt made only of blank lines yields the initial empty value.
        String[] linhas = via.split("\n");
        String nomeRedeTEF = "";

        String temp;
        for (int x = 0; x < linhas.length; x++) {
            temp = linhas[x].trim();
            if (!temp.isEmpty()) {
                nomeRedeTEF = temp;
                break;
            }
        }
        return Util.substringSePossivel(nomeRedeTEF, 20);
    }

    private TipoFormaPagamentoTef getFormaPagamentoTef(TefTransacaoDTO tefTransacao) {
        // An explicit payment-form id takes priority and is resolved through EnumUtils.getPorId.
        // An id with no matching constant falls back to OUTROS.
        if (tefTransacao.getFormaPagamento() != null) {
            return EnumUtils.getPorId(TipoFormaPagamentoTef.class, tefTransacao.getFormaPagamento(), TipoFormaPagamentoTef.OUTROS);
        }

        String codTrans = tefTransacao.getCodTrans();

        // Without a form id or a transaction code, the form is OUTROS.
        if (Util.stringNullOrEmpty(codTrans)) {
            return TipoFormaPagamentoTef.OUTROS;
        }

        // The transaction code is compared with fixed codes for debit and then credit. If neither
        // matches, a non-blank network name picks PIX for one specific name (case-insensitive) and
        // digital wallet for any other, and a blank name gives OUTROS.
        if (codTrans.equals("")) {
            return TipoFormaPagamentoTef.DEBITO;
        } else if (codTrans.equals("")) {
            return TipoFormaPagamentoTef.CREDITO;
        } else if (!Util.stringNullOrEmpty(tefTransacao.getNomeRede())) {
            if ("".equalsIgnoreCase(tefTransacao.getNomeRede())) {
                return TipoFormaPagamentoTef.PIX;
            } else {
                return TipoFormaPagamentoTef.CARTEIRA_DIGITAL;
            }
        } else {
            return TipoFormaPagamentoTef.OUTROS;
        }

    }

}
