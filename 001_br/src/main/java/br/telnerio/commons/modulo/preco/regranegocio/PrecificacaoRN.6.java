package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrecificacaoRN extends PrecificacaoCommonRN {

    public PercentuaisComposicaoPrecoProduto localizarPercentuaisComposicaoPreco(Long idProduto, Filial filial) {
        // propriedade 203: modo de cálculo do preço
        String modoCalculoPreco = PropriedadeRN.getInstance().getPropriedadeString(filial, 203);

        // buscar Valores dos PercentuaisComposicaoPreco(lucro e markup) produto
        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        // Cria A variavel zerada(aux)
        boolean verificadorPercentualLucro = false;
        // Cria varivel do tipo PercentuaisComposicaoPrecoProduto e preenche todos os valores com os do PRODUTO
        PercentuaisComposicaoPrecoProduto precoProduto = preecheValor(produto.getLucroBrutoMinimo(), produto.getLucroBrutoMaximo(), produto.getPercentualMarkupMinimo(), produto.getPercentualMarkupMaximo());
        // verifica se algum dos dois campos está preenchido, se estiver aux recebe true
        if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
            if (!Util.bigDecimalNullOrZero(produto.getPercentualMarkupMinimo()) || !Util.bigDecimalNullOrZero(produto.getPercentualMarkupMaximo())) {
                verificadorPercentualLucro = true;
            }
        } else {
            if (!Util.bigDecimalNullOrZero(produto.getLucroBrutoMinimo()) || !Util.bigDecimalNullOrZero(produto.getLucroBrutoMaximo())) {
                verificadorPercentualLucro = true;
            }
        }
        // caso aux = false(ou seja, não foram localizados valores preenchidos no PRODUTO)
        if (!verificadorPercentualLucro) {
            // busca a familia do produto
            FamiliaProduto familiaProduto = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());
            // verifica se a familia é diferente de NULL
            if (familiaProduto != null) {
                // preenche os valores com os da FAMILIA PRODUTO
                precoProduto = preecheValor(familiaProduto.getLucroBrutoMinimo(), familiaProduto.getLucroBrutoMaximo(), familiaProduto.getPercentualMarkupMinimo(), familiaProduto.getPercentualMarkupMaximo());
                // verifica se algum dos dois campos está preenchido, se estiver aux recebe true
                if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
                    if (!Util.bigDecimalNullOrZero(familiaProduto.getPercentualMarkupMinimo()) || !Util.bigDecimalNullOrZero(familiaProduto.getPercentualMarkupMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                } else {
                    if (!Util.bigDecimalNullOrZero(familiaProduto.getLucroBrutoMinimo()) || !Util.bigDecimalNullOrZero(familiaProduto.getLucroBrutoMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                }
            }
        }
        // caso aux = false(ou seja, não foram localizados valores preenchidos no PRODUTO nem na FAMILIA PRODUTO)
        if (!verificadorPercentualLucro) {
            // busca a hierarquia do produto
            HierarquiaGrupoProduto hierarquiaGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
            // verifica se a hierarquia é diferente de NULL
            if (hierarquiaGrupoProduto != null) {
                // preenche os valores com os da HIERARQUIA
                precoProduto = preecheValor(hierarquiaGrupoProduto.getLucroBrutoMinimo(), hierarquiaGrupoProduto.getLucroBrutoMaximo(), hierarquiaGrupoProduto.getPercentualMarkupMinimo(), hierarquiaGrupoProduto.getPercentualMarkupMaximo());
                // verifica se algum dos dois campos está preenchido, se estiver aux recebe true
                if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
                    if (!Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getPercentualMarkupMinimo()) || !Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getPercentualMarkupMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                } else {
                    if (!Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getLucroBrutoMinimo()) || !Util.bigDecimalNullOrZero(hierarquiaGrupoProduto.getLucroBrutoMaximo())) {
                        verificadorPercentualLucro = true;
                    }
                }
            }
        }
        if (filial != null && !verificadorPercentualLucro) {
            precoProduto = preecheValor(filial.getLucroBrutoMinimo(), filial.getLucroBrutoMaximo(), filial.getPercentualMarkupMinimo(), filial.getPercentualMarkupMaximo());
        }
        // retonar
        return precoProduto;
    }

    private List<Precificacao> buscarItensNotaFiscal(Sessao sessao, Long nroNota, LocalDateTime dataInicial, LocalDateTime dataFinal, boolean ajustesPrecoIgual,
                                                     boolean exibirAjustes, Long[] filiaisSelecionadas, Long[] listOperacao, List<Long> exibirItens) throws UnicoMensagemUsuarioException {
        boolean allowedMulti = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
        List<Filial> filiaisAdicionadas = new ArrayList<>();
        for (Long id : filiaisSelecionadas) {
            Filial f = FilialRN.getInstance().buscarQualquerFilialPorId(id);
            filiaisAdicionadas.add(f);
        }
        USelect us = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.KIT_PAI.getId(), TipoKit.SEM_KIT.getId()}));
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        if (!Util.longNullOuZero(nroNota)) {
            us.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, nroNota));
        }
        if (listOperacao.length != 0) {
            us.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listOperacao));
        }
        if (exibirItens != null && exibirItens.size() > 0) {
            Long[] e = new Long[exibirItens.size()];
            for (int i = 0; i < exibirItens.size(); i++) {
                e[i] = exibirItens.get(i);
            }
            us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, e));
        }
        us.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        if (dataInicial != null) {
            us.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            us.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        String propriedade = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);
        Sql sql = new Sql(us);
        sql.executaQuery();
        boolean usaCustoMedio = PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(sessao.getFilial().getId()), 668);
        boolean simples = (sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170));
        HashMap mapcofins = new HashMap<>();
        HashMap mappis = new HashMap<>();
        HashMap mapicms = new HashMap<>();
        List<Precificacao> result = new ArrayList<>();
        while (sql.next()) {
            for (Filial f : filiaisAdicionadas) {
                Precificacao item = montarPrecificacaoItensNota(sessao, f, mapcofins, mappis, mapicms, sql.getLong(""),
                        sql.getLong(TicketRequestSelfParking.IiIIiiiiiiIiiI("")),
                        sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")),
                        propriedade, allowedMulti, usaCustoMedio, simples, sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")),
                        ajustesPrecoIgual, exibirAjustes, false, sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                if (item != null) {
                    result.add(item);
                }
            }
        }
        sql.close();
        return result;
    }

}
