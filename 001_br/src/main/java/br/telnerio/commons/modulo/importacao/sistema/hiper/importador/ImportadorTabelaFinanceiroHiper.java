/*
 * Converts a Hiper financial row into a TabelaFinanceiro. It picks a TipoDocumentoFinanceiro by
 * record type, builds a composite document number and keeps the emission date from being later
 * than the due date or today. The receivable and payable types are looked up through
 * TipoDocumentoFinanceiroRN only while their cached field is null, and the cache then lasts for
 * the importer instance. getRetorno sets tipoDFOrigem before either lookup runs, so the row that
 * first resolves a type decides the cached value for later rows.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaFinanceiroBase;
import br.telnerio.commons.modulo.importacao.sistema.hiper.tabela.TabelaFinanceiroHiper;

import java.util.List;

import unico.importacao.TabelaFinanceiro;

public class ImportadorTabelaFinanceiroHiper extends ImportadorTabelaFinanceiroBase<TabelaFinanceiroHiper> {

    /**
     * Cached receivable type. Null means it has not been found yet, and the lookup is then
     * repeated on the next qualifying row.
     */
    private TipoDocumentoFinanceiro tipoDocumentoFinanceiroReceber;

    private TipoDocumentoFinanceiro tipoDocumentoFinanceiroPagar;

    /**
     * Holds the current row's document type, trimmed, normalized and lowercased. The lookups'
     * first filter reads it, so it must be assigned before they run.
     */
    private String tipoDFOrigem;

    @Override
    public Class<TabelaFinanceiroHiper> getClasseLayoutTabela() {
        return TabelaFinanceiroHiper.class;
    }

    @Override
    public TabelaFinanceiro getRetorno(TabelaFinanceiroHiper origem) throws UnicoMensagemUsuarioException {
        TabelaFinanceiro retorno = new TabelaFinanceiro();

        tipoDFOrigem = Util.removerAcentosSubstituiCaracteresEspeciais(origem.getTipodocumento().trim()).toLowerCase();
        String tipo = origem.getTipo();
        retorno.setTipoRegistro(origem.getTipo());
        // The record type is compared, ignoring case, against two codes. Because of &&, the
        // receivable lookup runs only when the first code matches. If neither branch applies or a
        // lookup returns null, no document type is set.
        if (retorno.getTipoRegistro().equalsIgnoreCase(Endereco.IiIIiiiiiiIiiI("")) && getTipoDocumentoFinanceiroReceber() != null) {
            retorno.setTipoDocumentoFinanceiro(getTipoDocumentoFinanceiroReceber().getId());
        } else if (retorno.getTipoRegistro().equalsIgnoreCase("") && getTipoDocumentoFinanceiroPagar() != null) {
            retorno.setTipoDocumentoFinanceiro(getTipoDocumentoFinanceiroPagar().getId());
        }

        // Concatenating documento, entidade and tipo keeps rows that share a documento but differ
        // in entity or type from getting the same number.
        retorno.setNumeroDocumento(origem.getDocumento() + "" + origem.getEntidade() + "" + tipo);
        retorno.setStatus(origem.getStatus());
        retorno.setCodigoEntidade(origem.getEntidade());

        retorno.setValor(origem.getValor());
        retorno.setSaldo(origem.getSaldo());
        retorno.setHistorico(origem.getHistorico());

        // Empurra a emissão para a data do vencimento
        if (origem.getEmissao().compareTo(origem.getVencimento()) > 0) {
            if (origem.getVencimento().compareTo(DataHoraFactory.getData()) > 0) {
                retorno.setEmissao(DataHoraFactory.getData());
            } else {
                retorno.setEmissao(origem.getVencimento());
            }
        } else {
            if (origem.getEmissao().compareTo(DataHoraFactory.getData()) > 0) {
                retorno.setEmissao(DataHoraFactory.getData());
            } else {
                retorno.setEmissao(origem.getEmissao());
            }
        }

        // Vencimento and pagamento are copied unchanged; only emissão is adjusted.
        retorno.setVencimento(origem.getVencimento());
        retorno.setPagamento(origem.getPagamento());

        return retorno;
    }

    /**
     * Searches the active RECEBER types in three passes, and the first pass to hit stops the rest.
     * The passes are: description without accents contains tipoDFOrigem, then the trimmed
     * description equals a fixed name, then the description contains a fixed fragment. A null or
     * empty list leaves the result null.
     */
    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiroReceber() {
        if (tipoDocumentoFinanceiroReceber == null) {
            // tenta adquirir o id
            List<TipoDocumentoFinanceiro> objetos = TipoDocumentoFinanceiroRN.getInstance().buscaListaPorAcao(TipoAcaoFinanceiro.RECEBER, true);
            if (!Util.listNullOrEmpty(objetos)) {
                objetos.stream().filter(item -> Util.removerAcentos(item.getDescricao()).toLowerCase().contains(tipoDFOrigem)).findFirst().ifPresent(mapper -> tipoDocumentoFinanceiroReceber = mapper);

                if (tipoDocumentoFinanceiroReceber == null) {
                    objetos.stream().filter(item -> item.getDescricao().toLowerCase().trim().equalsIgnoreCase(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))).findFirst().ifPresent(mapper -> tipoDocumentoFinanceiroReceber = mapper);
                }
                if (tipoDocumentoFinanceiroReceber == null) {
                    objetos.stream().filter(item -> item.getDescricao().toLowerCase().contains(Endereco.IiIIiiiiiiIiiI(""))).findFirst().ifPresent(mapper -> tipoDocumentoFinanceiroReceber = mapper);
                }
            }
        }
        return tipoDocumentoFinanceiroReceber;
    }

    /**
     * Works the same way as the receivable lookup, but over the PAGAR types, with its own cache
     * field.
     */
    public TipoDocumentoFinanceiro getTipoDocumentoFinanceiroPagar() {
        if (tipoDocumentoFinanceiroPagar == null) {
            // tenta adquirir o id
            List<TipoDocumentoFinanceiro> objetos = TipoDocumentoFinanceiroRN.getInstance().buscaListaPorAcao(TipoAcaoFinanceiro.PAGAR, true);
            if (!Util.listNullOrEmpty(objetos)) {
                objetos.stream().filter(item -> Util.removerAcentos(item.getDescricao()).toLowerCase().contains(tipoDFOrigem)).findFirst().ifPresent(mapper -> tipoDocumentoFinanceiroPagar = mapper);

                if (tipoDocumentoFinanceiroPagar == null) {
                    objetos.stream().filter(item -> item.getDescricao().toLowerCase().trim().equalsIgnoreCase(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))).findFirst().ifPresent(mapper -> tipoDocumentoFinanceiroPagar = mapper);
                }

                if (tipoDocumentoFinanceiroPagar == null) {
                    objetos.stream().filter(item -> item.getDescricao().toLowerCase().contains(Endereco.IiIIiiiiiiIiiI(""))).findFirst().ifPresent(mapper -> tipoDocumentoFinanceiroPagar = mapper);
                }
            }
        }
        return tipoDocumentoFinanceiroPagar;
    }

    @Override
    protected String getSelectCustomizado() {
        // The query text is read from the file chosen by the helper's value.
        return this.getSelectPorArquivo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
