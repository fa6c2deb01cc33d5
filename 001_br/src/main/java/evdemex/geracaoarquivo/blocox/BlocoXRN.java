/*
 * Turns an establishment list returned by the Bloco X developer pending-issue web service into
 * display rows, and writes Bloco X settings back to sales contracts.
 * getListaPendenciaDesenvolvedor collects the state registrations, loads the matching contracts
 * through buscaContratosTelnerio, fills one row per establishment and gathers the contracts whose
 * fields it changed. Those gathered contracts are the kind of list that
 * atualizarDadosBlocoXContratos persists. No fields are shared between calls apart from the single
 * instance.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ContratoVendaClienteFinal;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class BlocoXRN {

    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static final BlocoXRN instance = new BlocoXRN();

    public static BlocoXRN getInstance(){
        return instance;
    }

    private BlocoXRN () {
    }

    /**
     * Persists the start date and stock flag of each contract; an empty list still runs the native
     * statement below and then nothing else.
     */
    public void atualizarDadosBlocoXContratos(List<ContratoVendaClienteFinalPOJO> contratos){
        // A parameterless native update runs once, before any per-contract update.
        SqlNativo sqlNativo = new SqlNativo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        sqlNativo.executaUpdate();
        sqlNativo.close();

        for (ContratoVendaClienteFinalPOJO contrato : contratos) {
            // Targets the ContratoVendaClienteFinal row with the contract's id; three columns get
            // the same start date, which is never null because the getter falls back to
            // 2001-01-01, and the fourth gets the EnumSimNao id for the stock flag.
            UUpdate update = new UUpdate(
                    InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    ContratoVendaClienteFinal.class,
                    contrato.getId(),
                    new ColunaUPD(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), contrato.getDataInicioBlocoX()),
                    new ColunaUPD(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), contrato.getDataInicioBlocoX()),
                    new ColunaUPD(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), contrato.getDataInicioBlocoX()),
                    new ColunaUPD(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), EnumSimNao.getPorBoolean(contrato.isTransmiteEstoque()).getId())
            );
            Sql sql = new Sql(update);
            sql.executaUpdate();
            sql.close();
        }
    }

    /**
     * Builds the rows for display and the contracts to update, choosing one of three cases from
     * the error code and the list.
     */
    public BlocoXPendenciaAuxiliar getListaPendenciaDesenvolvedor(List<ConsultaPendenciaDesenvolvedorEstabelecimento> estabelecimentos, boolean exibirInscricoesSemPendencia, int codigoErro, String mensagemErroWS) {
        BlocoXPendenciaAuxiliar blocoXPendenciaAuxiliar = new BlocoXPendenciaAuxiliar();

        List<BlocoXPendenciaDesenvolvedor> pendencias = new ArrayList<>();
        List<ContratoVendaClienteFinalPOJO> contratosAtualizar = new ArrayList<>();

        // A nonzero codigoErro skips the list and the database entirely, so contratosAtualizar
        // stays empty.
        if (codigoErro == 0) {
            // A null list with no error gives a single row carrying only a fixed company-name
            // text.
            if (estabelecimentos == null) {
                BlocoXPendenciaDesenvolvedor pendencia = new BlocoXPendenciaDesenvolvedor();
                pendencia.setNomeEmpresarial(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                pendencias.add(pendencia);
            } else {

                List<String> inscricoes = new ArrayList<>();
                for (ConsultaPendenciaDesenvolvedorEstabelecimento estabelecimento : estabelecimentos) {
                    inscricoes.add(estabelecimento.getInscricaoEstadual());
                }

                // One query covers every registration; results come back grouped by registration.
                Map<String, List<ContratoVendaClienteFinalPOJO>> contratosTelnerio = buscaContratosTelnerio(inscricoes);


                for (ConsultaPendenciaDesenvolvedorEstabelecimento estabelecimento : estabelecimentos) {
                    BlocoXPendenciaDesenvolvedor pendencia = new BlocoXPendenciaDesenvolvedor();
                    pendencia.setInscricaoEstadual(estabelecimento.getInscricaoEstadual());
                    pendencia.setNomeEmpresarial(estabelecimento.getNomeEmpresarial());
                    pendencia.setQuantidadePendencias(estabelecimento.getQuantidadePendencias());
                    pendencia.setQuantidadeAvisos(estabelecimento.getQuantidadeAvisos());
                    pendencia.setInicioObrigacao(estabelecimento.getDataInicioObrigacao());
                    // The boolean is shown as one of two fixed texts rather than stored as a flag.
                    pendencia.setTransmiteEstoque(estabelecimento.isTransmiteEstoque() ? ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") : InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));

                    // When the query found nothing at all, CNPJ and revenda stay unset instead of
                    // taking the blank and default values in the else branch.
                    if (!contratosTelnerio.isEmpty()) {
                        List<ContratoVendaClienteFinalPOJO> dadosContrato = contratosTelnerio.get(estabelecimento.getInscricaoEstadual());
                        if (dadosContrato != null && !dadosContrato.isEmpty()) {
                            // CNPJ and revenda come from the first contract found for the
                            // registration, with "" or a default text when that value is null or
                            // empty.
                            pendencia.setCnpj(Util.stringNullOrEmpty(dadosContrato.get(0).getCnpj()) ? "" : dadosContrato.get(0).getCnpj());
                            pendencia.setRevenda(Util.stringNullOrEmpty(dadosContrato.get(0).getRevenda()) ? ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") : dadosContrato.get(0).getRevenda() );

                            // Only contracts with a non-empty CNPJ take the web service values and
                            // are queued for update; e.g. two contracts where one has no CNPJ
                            // queue just one.
                            for (ContratoVendaClienteFinalPOJO contratoVendaClienteFinalPOJO : dadosContrato) {
                                if (!Util.stringNullOrEmpty(contratoVendaClienteFinalPOJO.getCnpj())) {
                                    // The start date falls back to 2022-12-01 when the web service
                                    // returns none.
                                    LocalDate inicioObrigacao = estabelecimento.getDataInicioObrigacao() != null ? estabelecimento.getDataInicioObrigacao() : DataHoraFactory.of(2022, 12, 1);
                                    contratoVendaClienteFinalPOJO.setTransmiteEstoque(estabelecimento.isTransmiteEstoque());
                                    contratoVendaClienteFinalPOJO.setDataInicioBlocoX(inicioObrigacao);
                                    contratosAtualizar.add(contratoVendaClienteFinalPOJO);
                                }
                            }
                        } else {
                            pendencia.setCnpj("");
                            pendencia.setRevenda(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
                        }
                    }

                    // Rows with zero pending issues are dropped unless the caller asks to show
                    // them; e.g. 0 pending with the flag false is skipped, 3 pending is kept.
                    if (exibirInscricoesSemPendencia || estabelecimento.getQuantidadePendencias() != 0)
                        pendencias.add(pendencia);
                }
            }
        } else {
            // The name field carries two fixed texts joined with the error code and the web
            // service message.
            BlocoXPendenciaDesenvolvedor pendencia = new BlocoXPendenciaDesenvolvedor();
            pendencia.setNomeEmpresarial(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + codigoErro + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + mensagemErroWS);
            pendencia.setQuantidadePendencias(0);
            pendencia.setQuantidadeAvisos(0);
            pendencias.add(pendencia);
        }
        // Rows are ordered by state registration after all cases have been filled.
        pendencias.sort(Comparator.comparing(BlocoXPendenciaDesenvolvedor::getInscricaoEstadual));

        blocoXPendenciaAuxiliar.setContratosAtualizar(contratosAtualizar);
        blocoXPendenciaAuxiliar.setPendencias(pendencias);

        return blocoXPendenciaAuxiliar;
    }

    /**
     * Loads the contracts whose registration is in the given list and groups them by a
     * registration column, keeping row order within each group.
     */
    public Map<String, List<ContratoVendaClienteFinalPOJO>> buscaContratosTelnerio(List<String> inscricoes){
        Map<String, List<ContratoVendaClienteFinalPOJO>> contratosPorInscricao = new HashMap<>();
        USelect select = new USelect(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.REMOVER_CARACTERES_ESPECIAIS, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));



        // Only contracts in the ABERTO, DEGUSTACAO or BLOQUEADO statuses are returned.
        select.add(
                new Condicao(
                        ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        Operador.CONTIDO_EM,
                        StatusContrato.ABERTO.getId(),
                        StatusContrato.DEGUSTACAO.getId(),
                        StatusContrato.BLOQUEADO.getId()
                )
        );

        // Restricts the query to the registrations passed in.
        select.add(new Condicao(
                InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                inscricoes.toArray(new String[0])
        ));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Each result row becomes one contract object; several rows with the same registration end
        // up in the same list.
        while (sql.next()){
            ContratoVendaClienteFinalPOJO contratoVendaClienteFinalPOJO = new ContratoVendaClienteFinalPOJO();
            contratoVendaClienteFinalPOJO.setId(sql.getLong(""));
            contratoVendaClienteFinalPOJO.setCnpj(sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            contratoVendaClienteFinalPOJO.setRevenda(sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
            contratoVendaClienteFinalPOJO.setIe(sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            contratoVendaClienteFinalPOJO.setDataInicioBlocoX(sql.getDate(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
            // The stock flag is true only when the column holds exactly 1.
            contratoVendaClienteFinalPOJO.setTransmiteEstoque(sql.getInt(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")) == 1);
            // Creates the group on first sight of a registration, so the lookup on the next line
            // finds a list to append to.
            contratosPorInscricao.computeIfAbsent(sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")), chave -> new ArrayList<>());
            contratosPorInscricao.get(sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))).add(contratoVendaClienteFinalPOJO);
        }
        sql.close();

        return contratosPorInscricao;
    }
}
