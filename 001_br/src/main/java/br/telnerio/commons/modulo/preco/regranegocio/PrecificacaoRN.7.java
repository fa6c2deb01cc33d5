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
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrecificacaoRN extends PrecificacaoCommonRN {

    private List<Precificacao> buscarItensNotaFiscalWeb(Sessao sessao, List<Long> idsItensNota, List<Long> idsFiliais) throws UnicoMensagemUsuarioException {
        boolean preco_por_filial = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);

        List<Filial> filiais = new ArrayList<Filial>();
        for (Long idFilial : idsFiliais) {
            Filial filial = FilialRN.getInstance().buscarQualquerFilialPorId(idFilial);
            filiais.add(filial);
        }

        USelect uSelect = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),
                new String[] { TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),
                TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 10, true,
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),
                TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 10, true,
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));

        // subconsulta correlacionada com a consulta externa, limitada a uma linha
        USelect uSelectCusto = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        uSelectCusto.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelectCusto.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelectCusto.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelectCusto.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), true));
        uSelectCusto.setLimit(1);
        uSelect.add(new ColunaSQL(uSelectCusto));

        uSelect.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.KIT_PAI.getId(), TipoKit.SEM_KIT.getId() })); // CASO SEJA KIT FILHO NÃO BUSCA DA TABELA ITEM NF. NOTE => TipoKit.KIT_FILHO
        uSelect.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        uSelect.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                new String[] { FechamentoCancelamento.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        uSelect.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsItensNota.toArray(new Long[0])));
        uSelect.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(""));

        String opcao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        boolean anteciparST = PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(sessao.getFilial().getId()), 668);
        boolean calcularICMS_ST = sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170);

        HashMap mapaRelacionaFiliais = new HashMap<>();
        HashMap mapaCusto = new HashMap<>();
        HashMap mapaTributacoesNFVenda = new HashMap<>();

        List<Precificacao> itensPrecificacao = new ArrayList<Precificacao>();
        while (sql.next()) {
            Long idProduto = sql.getLong(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
            for (Filial filial : filiais) {
                Long idItemNotaFiscal = sql.getLong("");
                Long idProdutoFilial = sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                Integer cfopItemNota = sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                boolean isEntrada = false;
                boolean isBuscarPorFornecedor = false;
                boolean usarCustoUltimaEntrada = true;

                Long idFornecedor = sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                Precificacao precificacao = montarPrecificacaoItensNota(sessao, filial, mapaRelacionaFiliais, mapaCusto, mapaTributacoesNFVenda, idItemNotaFiscal, idProduto, idProdutoFilial, opcao, preco_por_filial, anteciparST, calcularICMS_ST, cfopItemNota, isEntrada, isBuscarPorFornecedor, usarCustoUltimaEntrada, idFornecedor);
                if (precificacao != null) {
                    precificacao.setNumeroNotaFiscal(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                    precificacao.setIdNotaFiscal(sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                    precificacao.setEmissao(sql.getDate(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                    precificacao.setCasasDecimaisUnd(sql.getInt(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                    precificacao.setDataUltimaPrecificacao(sql.getDate(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                    ModoCalculoPreco modoCalculoPreco = (ModoCalculoPreco) EnumUtils.getPorId(ModoCalculoPreco.class, Integer.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 203)));
                    precificacao.getFormacaoPreco().setModoCalculoPreco(modoCalculoPreco);

                    if (EmbalagemRN.getInstance().possuiEmbalagemVenda(idProduto)) {
                        precificacao.getFormacaoPreco().setEmbalagens(EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto));
                    }

                    FormacaoPreco fp = precificacao.getFormacaoPreco();
                    PercentuaisComposicaoPrecoProduto percentuais = getInstance().localizarPercentuaisComposicaoPreco(fp.getProduto().getId(), filial);
                    if (fp.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        fp.setPercentualCalculadoPrecoMinimo(percentuais.getLucroBrutoMinimo());
                        fp.setPercentualCalculadoPrecoMaximo(percentuais.getLucroBrutoMaximo());
                    } else {
                        fp.setPercentualCalculadoPrecoMinimo(percentuais.getPercentualMarkupMinimo());
                        fp.setPercentualCalculadoPrecoMaximo(percentuais.getPercentualMarkupMaximo());
                    }
                    fp.setPrecoMinimoCalculado(getInstance().calcularPrecoMinimo(precificacao.getFormacaoPreco(), percentuais, precificacao.getFormacaoPreco().getModoCalculoPreco()));
                    fp.setPrecoMaximoCalculado(getInstance().calcularPrecoMaximo(precificacao.getFormacaoPreco(), percentuais, precificacao.getFormacaoPreco().getModoCalculoPreco()));

                    itensPrecificacao.add(precificacao);
                }
            }
        }
        sql.close();
        return itensPrecificacao;
    }
}
