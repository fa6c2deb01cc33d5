package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import java.util.Arrays;
import java.util.List;

public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

    public List<AcaoComponenteItemTributavel> atualizarListaAcaoComponentesProduto(
            ParametrosNotaFiscalInterface parametrosNotaFiscal, FinalidadeEmissaoNfeCFOP finalidadeEmissao, Long idProduto,
            Long idTributacao, boolean flagNaturezaOperacao, Long saldo, int transacao, int codigoOperacao, TipoNotaFiscal escrituracao,
            String codigoSituacaoTributaria, Entidade entidade, boolean flagProduto, SaldoFiscalBaixa saldoFiscalBaixa,
            int tipoBaixa, TipoEmissaoNotaFiscal tipoEmissao, boolean flagPreco, Long idDesconto, Long idTipoDesconto,
            String codigoPisCofins, String codigoIpi, Filial filial, Usuario usuario, ItemTributavelInterface itemTributavel) {
        getCacheLocal().limparCache();
        this.setTransacao(transacao);
        setAcoesProduto(null);
        setUsuario(usuario);
        setFilial(filial);
        setCreditoOuTransferenciaCreditoICMS(parametrosNotaFiscal);
        if (codigoSituacaoTributaria != null && codigoSituacaoTributaria.length() == 2) {
            setCstIcms(EnumUtils.getPorId(CstICMS.class, codigoSituacaoTributaria));
        } else {
            setCstSNIcms(EnumUtils.getPorId(CstSNICMS.class, codigoSituacaoTributaria));
        }

        Produto produto =  getCacheLocal().getProduto(idProduto);

        if(produto != null) {
            List<TipoEmbalagem> tiposEmbalagemAVerificar = Arrays.asList(
                    TipoEmbalagem.COMPRAVENDA,
                    (TipoNotaFiscal.ENTRADA.equals(escrituracao) ? TipoEmbalagem.COMPRA : TipoEmbalagem.VENDA)
            );

            setProdutoPossuiEmbalagem(EmbalagemCommonRN.getInstance().buscarPorIdProduto(idProduto).stream()
                    .anyMatch(embalagem -> tiposEmbalagemAVerificar.contains(embalagem.getTipoEmbalagem())));
        }
        // FCP interno só é considerado quando o estado da entidade não difere do estado da filial
        int FCPCalculo = 1;

        Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;

        if (estado != null && !FechamentoCancelamento.IiIIiiiiiiIiiI("").equals(estado.getCodigo())
                && !estado.getCodigo().equals(this.getFilial().getEstado())) {
            FCPCalculo = 0;
        }

        adicionarPauta(escrituracao, codigoOperacao);
        // Produto
        adicionarProduto(escrituracao, codigoOperacao, flagProduto, saldoFiscalBaixa, tipoBaixa, transacao);
        adicionarInformacaoAdicionalProduto();
        adicionarUnidadeMedida(produto, itemTributavel);
        adicionarUnidadeMedidaTributavel(parametrosNotaFiscal, idTributacao, produto);
        adicionarSaldoProduto(saldo);
        adicionarSaldoPrevistoProduto(saldo);
        adicionarNaturezaOperacaoProduto(flagNaturezaOperacao, transacao, codigoOperacao);
        adicionarPrecoUnitarioProduto(idTributacao, tipoEmissao, flagPreco, parametrosNotaFiscal, transacao,
                codigoOperacao, escrituracao, idProduto, saldoFiscalBaixa, tipoBaixa, itemTributavel);
        adicionarQuantidadeProduto(transacao, codigoOperacao, idProduto, saldo, saldoFiscalBaixa, escrituracao, tipoBaixa,
                itemTributavel, flagPreco);
        adicionarQuantidadeProdutoTributavel(produto, itemTributavel, parametrosNotaFiscal, idTributacao);

        adicionarTipoDesconto(transacao, codigoOperacao);
        adicionarDescontoProduto(parametrosNotaFiscal, transacao, codigoOperacao, saldoFiscalBaixa, tipoBaixa, escrituracao,
                idDesconto, idTipoDesconto);
        adicionarTotalProduto(parametrosNotaFiscal, idTributacao, itemTributavel);
        adicionarCreditoIcms();
        // IPI
        adicionarBaseIpi(parametrosNotaFiscal, transacao, codigoOperacao, idTributacao, escrituracao);
        adicionarCstIpi(escrituracao, parametrosNotaFiscal, idTributacao);
        adicionarEnquadramentoIpi(escrituracao, tipoEmissao, idTributacao, parametrosNotaFiscal);
        adicionarTipoValorIpi(escrituracao, parametrosNotaFiscal, idTributacao, codigoIpi);
        adicionarValorAliquotaIpi(escrituracao, parametrosNotaFiscal, idTributacao, idProduto, codigoIpi);
        adicionarBaseImpostoImportacao(escrituracao, parametrosNotaFiscal);
        adicionarValorImpostoImportacao(escrituracao, parametrosNotaFiscal);
        adicionarDespesasAduaneiras(escrituracao, parametrosNotaFiscal);
        adicionarValorIof(escrituracao, parametrosNotaFiscal);

        // ICMS
        adicionarOrigemProduto(escrituracao, parametrosNotaFiscal);
        adicionarCstIcms(escrituracao, parametrosNotaFiscal);
        adicionarBaseIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarTipoValorIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarAliquotaValorIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarAliquotaDiferimentoIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarAliquotaFcpInterno(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, FCPCalculo != 0);
        adicionarValorFcpInterno(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, FCPCalculo != 0);
        adicionarAliquotaFcpST(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarValorFcpST(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        
        adicionarAliquotaIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarModalidadeIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarValorMvaPauta(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, itemTributavel);
        adicionarBaseIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarBaseIcmsStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade, idTributacao);
        adicionarAliquotaIcmsStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade, idTributacao);
        adicionarIcmsSubstitutoAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade, idTributacao);
        adicionarValorIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarBaseFcpStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarAliquotaFcpStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarValorFcpStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarValorIcmsStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarReducaoBaseIcmsEfetivo(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarBaseIcmsEfetivo(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarAliquotaIcmsEfetivo(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarAliquotaReducaoBaseIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, transacao, codigoOperacao);
        adicionarCstIcmsOriginal(escrituracao, entidade, tipoEmissao);

        adicionarBasePis(escrituracao, parametrosNotaFiscal, codigoPisCofins);
        adicionarBaseCofins(escrituracao, parametrosNotaFiscal, codigoPisCofins);
        adicionarCstPisCofinsProduto(escrituracao);
        adicionarAliquotaPisProduto(escrituracao, codigoPisCofins);
        adicionarAliquotaCofinsProduto(escrituracao, codigoPisCofins);
        adicionarTipoCreditoProduto(escrituracao, codigoPisCofins);
        adicionarContribuicaoSocialApuradaPisProduto(escrituracao, codigoPisCofins);
        adicionarContribuicaoSocialApuradaCofinsProduto(escrituracao, codigoPisCofins);
        adicionarReceitaSemContribuicaoProduto(escrituracao, codigoPisCofins);
        adicionarNumeroPedidoCompraProduto(parametrosNotaFiscal);
        adicionarNumeroItemPedidoCompraProduto(parametrosNotaFiscal);
        adicionarPossuiICMSSTNotaOrigem(escrituracao, tipoEmissao, itemTributavel);
        adicionarDrawbackExportacao(escrituracao, parametrosNotaFiscal, idTributacao);
        adicionarNumeroRegistroExportacao(parametrosNotaFiscal, idTributacao);
        adicionarChaveNfeExportacao(parametrosNotaFiscal, idTributacao, itemTributavel);
        adicionarValorIcmsDiferencialEntrada(tipoEmissao, escrituracao, entidade);
        adicionarAliquotaIcmsDiferencialEntrada(tipoEmissao, escrituracao, entidade);
        adicionarObservacaoLancamentoFiscalDiferencialIcms(tipoEmissao, escrituracao, entidade);
        adicionarAjusteDocumentoFiscalDiferencialIcms(tipoEmissao, escrituracao, entidade);
        adicionarBaseSTUFDestino(escrituracao, codigoSituacaoTributaria, idTributacao);
        adicionarSTUFDestino(escrituracao, codigoSituacaoTributaria, idTributacao);
        adicionarValorIcmsDesonerado(escrituracao, codigoSituacaoTributaria);
        adicionarMotivoIcmsDesonerado(escrituracao, codigoSituacaoTributaria);
        adicionarIcmMonofasicoRetidoAnteriormente(codigoSituacaoTributaria, escrituracao, parametrosNotaFiscal);
        adicionarAproveitamentoSimplesNacional(filial, escrituracao, parametrosNotaFiscal);
        adicionarItemReferenciado(filial, parametrosNotaFiscal, finalidadeEmissao, transacao);

        adicionarValoresIbsCbsInformados(itemTributavel);
        ocultarComponentesTributoLegado(parametrosNotaFiscal, finalidadeEmissao, codigoOperacao);

        getCacheLocal().limparCache();
        return getAcoesProduto();
    }

    private void adicionarItemReferenciado(Filial filial, ParametrosNotaFiscalInterface parametrosNotaFiscal,
            FinalidadeEmissaoNfeCFOP finalidadeEmissao, int transacao) {

        // as transações 4 e 2 não tornam o item referenciado obrigatório
        boolean isOperacaoProduto = transacao != 4 && transacao != 2;

        boolean isItemReferenciado = exibeItemReferenciado(filial, parametrosNotaFiscal, finalidadeEmissao);
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ITEM_REFERENCIADO_PRODUTO, isItemReferenciado,
                isItemReferenciado && isOperacaoProduto, true);

        boolean isDevolucaoReferenciadaPorItem = parametrosNotaFiscal != null && isDevolucaoReferenciadaPorItem(filial, finalidadeEmissao);
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ITEM_NFCE_REFERENCIADO_PRODUTO, isDevolucaoReferenciadaPorItem,
                isDevolucaoReferenciadaPorItem && isOperacaoProduto, true);
    }

    private boolean exibeItemReferenciado(
                Filial filial,
                ParametrosNotaFiscalInterface parametrosNotaFiscal,
                FinalidadeEmissaoNfeCFOP finalidadeEmissao) {
        if (parametrosNotaFiscal == null) {
            return false;
        }
        
        if (FinalidadeEmissaoNfeCFOP.DEBITO.equals(finalidadeEmissao)) {
            TipoNotaDebito tipoNotaDebito = parametrosNotaFiscal.getTipoNotaDebito();
            
            if ((tipoNotaDebito != null) && tipoNotaDebito.isReferenciaItem()) {
                return true;
            }            
            return false;
        }
        
        if (FinalidadeEmissaoNfeCFOP.CREDITO.equals(finalidadeEmissao)) {
            TipoNotaCredito tipoNotaCredito = parametrosNotaFiscal.getTipoNotaCredito();
            
            if ((tipoNotaCredito != null) && tipoNotaCredito.isReferenciaItem()) {
                return true;
            }            
            return false;
        }
        return isDevolucaoReferenciadaPorItem(filial, finalidadeEmissao);
    }

}
