/*
 * Builds the SPED Fiscal block G records for the model's branch and for the month of its start
 * date, along with the block 0 records those records point to. gerar loads that month's
 * fixed-asset register and stops unless it is concluded and has a non-zero appropriable value. It
 * then calls gerarRegistrosG125, which turns each movement row into a G125, registers the asset's
 * 0300 (and through it 0305, 0500 and 0600), and attaches G130 documents holding G140 items. Last,
 * gerar builds the G110 from the register totals plus the ICMS values of the SI movements. All
 * output goes into the GeradorSpedFiscalModel owned by the parent generator, whose 0300, 0500 and
 * 0600 maps also serve as caches keyed by code.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoMovimentoCIAP;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.AtivoNotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.CentroCustoAlteracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.CentroCustoCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilAlteracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoCiapCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroAtivoImobilizadoCommonRN;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0300;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0305;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0500;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0600;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG110;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG125;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG130;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG140;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import evlarix.microterminal.ConexaoTerminal;

/**
 * Keeps no state of its own beyond the parent generator, so every record it produces lives in the
 * parent's model and the other blocks can reuse the block 0 entries it adds.
 */
public class GeradorSpedFiscalBlocoG extends AbstractRemota {

    /**
     * Parent generator that supplies the model and the shared processarEntidade, processarProdutos
     * and processarUnidadeMedida helpers for the block 0 records G130 and G140 depend on.
     */
    private GeradorSpedFiscal geradorSpedFiscal;
    
    /**
     * Only the reference is stored and nothing is read here, so the parent's model only needs to
     * be ready by the time gerar runs.
     */
    public GeradorSpedFiscalBlocoG(GeradorSpedFiscal geradorSpedFiscal) {
        this.geradorSpedFiscal = geradorSpedFiscal;
    }
    
    private GeradorSpedFiscal getGeradorSpedFiscal() {
        return this.geradorSpedFiscal;
    }
    
    /**
     * Resolved through the parent on every call rather than cached, so each method always works on
     * whatever model the parent holds at that moment.
     */
    private GeradorSpedFiscalModel getModel() {
        return this.getGeradorSpedFiscal().getModel();
    }

    /**
     * Entry point, with three outcomes: it records an exception and returns, it returns silently
     * on a zero value, or it fills the G125 list and sets the G110. Exceptions from the rule-class
     * lookups propagate to the caller.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        
        // The register is keyed by branch id, the year as text and the MesFiscal whose id equals
        // the month number, so a start date in March looks up id 3. Only the start date chooses
        // the month; the end date is not used for the lookup.
        RegistroAtivoImobilizado ativoImobilizado = RegistroAtivoImobilizadoCommonRN.getInstance().buscaPorFilialAnoMes(
                getModel().getFilial().getId(),
                String.valueOf(getModel().getDataInicial().getYear()),
                EnumUtils.getPorId(MesFiscal.class, getModel().getDataInicial().getMonthValue()));
        
        // Sem registro de ativo imobilizado concluído no período não há como gerar o G110
        if(ativoImobilizado == null || !SituacaoRegistroAtivoImobilizado.CONCLUIDO.equals(ativoImobilizado.getSituacao())) {
            // The problem is added to the file's exception list, tied to RegistroG110, instead of
            // being thrown, so the caller can go on with other blocks; neither G125 nor G110
            // records are produced.
            this.getModel().getExcecoesArquivo().add(new SpedException(ConexaoTerminal.IiIIiiiiiiIiiI(""), RegistroG110.class, 
                    HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            return;
        }
        
        // A null or zero appropriable value ends generation without recording any exception,
        // unlike the missing-register case above.
        if(Util.bigDecimalNullOrZero(ativoImobilizado.getValorPassivelApropriacao())) {
            return;
        }
        
        // Must run before the opening-balance sum below, because that sum reads the G125 list this
        // call fills; it also adds the block 0 records for every asset involved.
        this.gerarRegistrosG125();
        
        RegistroG110 registroG110 = new RegistroG110();
        registroG110.setDataInicial(getModel().getDataInicial());
        registroG110.setDataFinal(getModel().getDataFinal());
        // These totals are copied from the register as they stand; the G110 does not recompute
        // them from the G125 movements.
        registroG110.setSomaParcelas(ativoImobilizado.getValorPassivelApropriacao());
        registroG110.setSaidaTributadaEExportacao(ativoImobilizado.getValorSaidasTributadas());
        registroG110.setTotalSaidas(ativoImobilizado.getValorSaidas());
        registroG110.setIndiceParticipacao(ativoImobilizado.getPercentualApropriacao());
        registroG110.setIcmsApropriado(ativoImobilizado.getIcmsApropriado());
        
        // For each movement of type SI, four ICMS components go into the opening balance. Two SI
        // rows with own-operation ICMS of 100 and 50 and zero in the other three fields add 150.
        // The whole list in the model is read, so any G125 already in it counts too.
        getModel().getRegistrosG125().stream().filter(reg -> reg.getTipoMovimento().equals(TipoMovimentoCIAP.SI)).forEach(r -> {
            registroG110.somaSaldoInicial(r.getValorIcmsOperacaoPropria());
            registroG110.somaSaldoInicial(r.getValorIcmsStOperacaoPropria());
            registroG110.somaSaldoInicial(r.getValorIcmsFrete());
            registroG110.somaSaldoInicial(r.getValorIcmsDiferencialAliquota());
        });
        
        // Only this path sets the G110; after either early return, the model's G110 is left as it
        // was.
        this.getModel().setRegistroG110(registroG110);
    }
    
    /**
     * Runs one query for the month's movements, filtered by the same branch, year and month that
     * gerar used for the register. For each row it first makes sure the asset's 0300 exists, then
     * builds the G125, appends it to the model and attaches its fiscal documents, in that order.
     */
    private void gerarRegistrosG125() throws UnicoMensagemUsuarioException {
        
        // The table, the columns and the three joins below are all taken from runtime-supplied
        // names.
        USelect select = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""));
        
        select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""))); 
        // The filters mirror the register lookup: branch id, year as text, and here the month as a
        // plain number instead of a MesFiscal.
        select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
        select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, String.valueOf(getModel().getDataInicial().getYear())));
        select.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getDataInicial().getMonthValue()));

        Sql sql = new Sql(select);
        // Rows are read one by one in the loop; the statement is closed once the loop ends.
        sql.executaQuery();
        
        while (sql.next()) {
             
            // The stored integer is mapped to a TipoMovimentoCIAP through its id, which later
            // decides whether documents are needed and in which direction.
            TipoMovimentoCIAP tipoMovimento = EnumUtils.getPorId(TipoMovimentoCIAP.class, sql.getInt(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            LocalDate data = sql.getDate(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            Integer numeroParcela = sql.getInt(ConexaoTerminal.IiIIiiiiiiIiiI(""));
            BigDecimal valorIcmsDiferencialAliquota = sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            BigDecimal valorIcmsFrete = sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI(""));
            BigDecimal valorIcmsOperacaoPropria = sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            BigDecimal valorIcmsStOperacaoPropria = sql.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI(""));
            BigDecimal valorParcela = sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            String codigoBem = sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""));
            Long idAtivo = sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            
            // Called before the G125 is built so the asset's 0300 is already in the model. For a
            // code that is already cached it does nothing, so several movements of one asset query
            // the asset only once.
            processarBem(codigoBem);
            
            RegistroG125 registroG125 = new RegistroG125();
            registroG125.setCodigoBem(codigoBem);
            registroG125.setData(data);
            registroG125.setTipoMovimento(tipoMovimento);
            registroG125.setValorIcmsOperacaoPropria(valorIcmsOperacaoPropria);
            registroG125.setValorIcmsStOperacaoPropria(valorIcmsStOperacaoPropria);
            registroG125.setValorIcmsFrete(valorIcmsFrete);
            registroG125.setValorIcmsDiferencialAliquota(valorIcmsDiferencialAliquota);
            registroG125.setValorParcela(valorParcela);
            registroG125.setNumeroParcela(numeroParcela);
            
            // G125 records are appended in the order the query returns them, and their documents
            // are attached just after.
            this.getModel().getRegistrosG125().add(registroG125);
            
            // The asset id from the same row selects the invoice items whose G130 and G140 go
            // under this G125.
            gerarDocumentoFiscal(registroG125, idAtivo);
        }
        sql.close();

    }

    /**
     * Only movement types marked as needing a fiscal document get one. The invoice items linked to
     * the asset are kept when their invoice direction matches the movement, and each item with an
     * invoice-item id runs its own single-row query. Items are grouped into one G130 per key under
     * this G125, with one G140 per item.
     */
    @SuppressWarnings("unchecked")
    private void gerarDocumentoFiscal(RegistroG125 registroG125, Long idAtivo) throws UnicoMensagemUsuarioException {
        
        if(registroG125.getTipoMovimento().isDocumentoFiscalObrigatorio()) {
            List<AtivoNotaFiscalItem> listaItens = AtivoNotaFiscalItemCommonRN.getInstance().buscarListaPorAtivo(idAtivo)
                    .stream().filter(i -> {
                        // An exit movement keeps only SAIDA invoice items, and every other
                        // movement keeps only ENTRADA ones, so a mixed asset history is split by
                        // direction.
                        if (registroG125.getTipoMovimento().isSaida()) {
                            return i.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA);
                        } else {
                            return i.getTipoNotaFiscal().equals(TipoNotaFiscal.ENTRADA);
                        }
                    }).collect(Collectors.toList());

            for(AtivoNotaFiscalItem itemDocFiscal : listaItens) {
                
                // An item with a null or zero invoice-item id has no row to read; it is skipped
                // without a query and adds nothing.
                if(Util.longNullOuZero(itemDocFiscal.getIdNotaFiscalItem())) {
                    continue;
                }
                
                USelect select = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                select.add(new Referencia(""));
                // Filters by the item's invoice-item id, so at most the first matching row is read
                // below.
                select.add(new Condicao("", Operador.IGUAL, itemDocFiscal.getIdNotaFiscalItem()));
                
                Sql sql = new Sql(select);
                sql.executaQuery();
                // When no row comes back, the item silently contributes no G130 or G140.
                if (sql.next()) {
                  
                    String chave = sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""));
                    RegistroG130 g130 = null;
                    // Documents are matched by key only within this G125, so a second item of the
                    // same invoice reuses its G130 and adds just a G140. The same invoice under
                    // another movement gets its own G130.
                    Optional<RegistroG130> optional = registroG125.getDocumentosFiscais().stream().filter(d -> d.getChave().equals(chave)).findFirst();
                    if(optional.isPresent()) {
                        g130 = optional.get();
                    } else {
                        g130 = new RegistroG130();
                        g130.setChave(chave);
                    
                        // The participant is registered only when a new G130 is created, so each
                        // document triggers this once. The second argument is true only when that
                        // column holds 1.
                        getGeradorSpedFiscal().processarEntidade(sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), sql.getInt(ConexaoTerminal.IiIIiiiiiiIiiI("")) == 1);
                    
                        g130.setCodigoParticipante(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                        // When one column's text is empty, the date comes from a different date
                        // column; otherwise the second date column is used.
                        g130.setData(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")).equals("") ? sql.getDate(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")) : sql.getDate(ConexaoTerminal.IiIIiiiiiiIiiI("")));
                        g130.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))));
                        g130.setNumero(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
                        g130.setSerie(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                        // An empty value in that column marks the document as PROPRIO; any other
                        // value makes it TERCEIROS.
                        g130.setTipoEmitente(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")).equals("") ? TipoEmitente.PROPRIO : TipoEmitente.TERCEIROS);
                        // Both G130 and G140 carry the period end date taken from the model.
                        g130.setDataFinalGeracao(getModel().getDataFinal());
                    
                        registroG125.getDocumentosFiscais().add(g130);
                    }
                    
                    RegistroG140 g140 = new RegistroG140();
                    
                    // Product and unit are registered on the parent before the G140 refers to
                    // them, so the block 0 records exist for every item code written here.
                    getGeradorSpedFiscal().processarProdutos(sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")), sql.getBigDecimal(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")));
                    getGeradorSpedFiscal().processarUnidadeMedida(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")), sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
                                        
                    g140.setCodigoProduto(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                    // The item number is read as an integer and turned into text by concatenation.
                    g140.setNumeroItem(sql.getInt(ConexaoTerminal.IiIIiiiiiiIiiI("")) + "");
                    g140.setUnidade(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                    g140.setDataFinalGeracao(getModel().getDataFinal());
                    // Quantity and ICMS values come from the asset's link to the invoice item, not
                    // from the query row, so the G140 reflects only the portion tied to this
                    // asset.
                    g140.setQuantidade(itemDocFiscal.getQuantidade());
                    g140.setValorICMSOperacaoPropria(itemDocFiscal.getValorICMSOperacaoPropria());
                    g140.setValorICMSST(itemDocFiscal.getValorICMSST());
                    g140.setValorICMSFrete(itemDocFiscal.getValorICMSFrete());
                    g140.setValorICMSDiferencialAliquota(itemDocFiscal.getValorICMSDiferencialAliquota());
                    
                    g130.getItens().add(g140);
                                    
                }
                // Each item's statement is closed within its own iteration, whether or not a row
                // was found.
                sql.close();
                
            }
            
        }
        
    }

    /**
     * Adds the asset's 0300 to the model unless its code is already cached. When the query returns
     * several rows, the last one wins. When it returns none, nothing is cached, and the next call
     * with that code queries again.
     */
    private void processarBem(String codigoBem) throws UnicoMensagemUsuarioException {
        
        Registro0300 registro0300 = getModel().getRegistros0300().get(codigoBem);
        if(registro0300 == null) {
                        
            USelect select = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(""));
            select.add(new Condicao("", Operador.IGUAL, codigoBem));

            Sql sql = new Sql(select);
            sql.executaQuery();

            while (sql.next()) {
                
                Registro0300 registro = new Registro0300();
                registro.setCodigo(codigoBem);
                // The account comes from processarPlanoDeContas, which also registers the 0500 and
                // yields an empty code when the account is not found.
                registro.setCodigoConta(processarPlanoDeContas(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))));
                String codigoPrincipal = sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""));
                // A principal asset gets its own 0300 through this same method, and this happens
                // before the current asset is stored in the map.
                if(!Util.stringNullOrEmpty(codigoPrincipal)) {
                    registro.setCodigoPrincipal(codigoPrincipal);
                    this.processarBem(codigoPrincipal);
                }
                registro.setDescricao(sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                Class<TipoAtivoImobilizado> classeTipoAtivo = TipoAtivoImobilizado.class;
                // The installment count is read without any asset argument, so every 0300 built
                // here gets the same value.
                registro.setNumeroParcelas(MovimentoCiapCommonRN.getInstance().getNumeroTotalParcelas());
                registro.setTipoAtivo(EnumUtils.getPorId(classeTipoAtivo, sql.getInt(ConexaoTerminal.IiIIiiiiiiIiiI(""))));

                // Only the BEM type gets a 0305 and, through it, a possible 0600; other types
                // carry no function, useful life or cost centre.
                if (TipoAtivoImobilizado.BEM.equals(registro.getTipoAtivo())) {
                    String codigoCentroCusto = sql.getString(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
                    Registro0305 registro0305 = new Registro0305();
                    registro0305.setCodigoCentroCusto(codigoCentroCusto);
                    registro0305.setFuncao(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
                    registro0305.setVidaUtil(sql.getInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                    registro.setRegistro0305(registro0305);
                    // A missing function is recorded as an exception tied to Registro0305, with
                    // the asset code in the message; the 0305 is still kept on the record.
                    if(Util.stringNullOrEmpty(registro0305.getFuncao())) {
                        this.getModel().getExcecoesArquivo().add(new SpedException(ConexaoTerminal.IiIIiiiiiiIiiI(""), Registro0305.class, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")
                                + codigoBem + ConexaoTerminal.IiIIiiiiiiIiiI("")));
                    }
                    // The cost centre is registered only when its code is present. The id from the
                    // same row is used to fetch it, while the code is used as the cache key.
                    if(!Util.stringNullOrEmpty(codigoCentroCusto)) {
                        this.processarCentroDeCustos(codigoCentroCusto, sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
                    }
                }

                registro0300 = registro;
            }
            sql.close();
            
            // Only a found asset is cached; the map never holds a null for an unknown code.
            if(registro0300 != null) {
                this.getModel().getRegistros0300().put(codigoBem, registro0300);
            }
            
        }
        
    }
    
    /**
     * Returns the full account code for a reduced code and adds a 0500 to the model the first time
     * that code is seen. The account is resolved with the session, the start date and the branch,
     * and its last-change date is taken up to the period end. An unknown code yields an empty
     * string and is not cached, so it is looked up again on every call.
     */
    private String processarPlanoDeContas(String codigoReduzido) throws UnicoMensagemUsuarioException {
        
        Registro0500 registro0500 = this.getModel().getRegistros0500().get(codigoReduzido);
        if (registro0500 == null) {
            
            ContaContabil contaContabil = ContaContabilCommonRN.getInstance().buscarContaPorCodigoReduzido(this.getModel().getSessao(), getModel().getDataInicial(), codigoReduzido, getModel().getFilial());
            if(contaContabil != null) {
                
                Registro0500 registro = new Registro0500();
                registro.setCodigoConta(contaContabil.getCodigoExtenso());
                registro.setDataInclusaoAlteracao(ContaContabilAlteracaoCommonRN.getInstance().buscarDataUltimaAlteracao(getModel().getDataFinal(), contaContabil));
                registro.setNaturezaConta(contaContabil.getNatureza());
                registro.setNivel(contaContabil.getNivelConta());
                registro.setNomeConta(contaContabil.getDescricao()); 
                registro.setTipoContaContabil(contaContabil.getTipoContaContabil());
                
                registro0500 = registro;
                
                this.getModel().getRegistros0500().put(codigoReduzido, registro0500);
            }
            
        }
        
        if(registro0500 != null) {
            return registro0500.getCodigoConta();
        }
        
        return "";
    }
    
    /**
     * Adds a 0600 for the cost centre the first time its code appears. The code is the cache key,
     * but the lookup is by id, so both must refer to the same centre. A centre that is not found
     * is not cached and leaves no record.
     */
    private void processarCentroDeCustos(String codigoCentroCusto, Long idCentroCusto) {
        
        Registro0600 registro0600 = this.getModel().getRegistros0600().get(codigoCentroCusto);
        if (registro0600 == null) {
            
            CentroCusto centroCusto = CentroCustoCommonRN.getInstance().buscarPorId(idCentroCusto);
            if(centroCusto != null) {
                
                Registro0600 registro = new Registro0600();
                registro.setCodigo(codigoCentroCusto);
                registro.setDescricao(centroCusto.getDescricao());
                // The inclusion or change date is the centre's last change up to the period end
                // date.
                registro.setDataInclusaoAlteracao(CentroCustoAlteracaoCommonRN.getInstance().buscarDataUltimaAlteracao(getModel().getDataFinal(), centroCusto));
                
                registro0600 = registro;
                
                this.getModel().getRegistros0600().put(codigoCentroCusto, registro0600);
            }
            
        }
        
    }
    
}
