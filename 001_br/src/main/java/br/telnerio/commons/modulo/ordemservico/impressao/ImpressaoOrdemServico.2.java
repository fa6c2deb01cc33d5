package br.telnerio.commons.modulo.ordemservico.impressao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import java.util.Arrays;
import java.util.List;

public class ImpressaoOrdemServico extends ImpressaoDocumentoConfigurado {

        private final boolean davOS;

        @Override
        public List<TipoImpressao> getListTiposImpressao() {
            return davOS ?
                    Arrays.asList(TipoImpressao.DEFAULT, TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO,
                            TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO) :
                    Arrays.asList(TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO,
                            TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
        }

        @Override
        public boolean isProdutos() {
            return true;
        }

        @Override
        public int getNumeroMinimoLinhasDocumento() {
            return 33;
        }

        @Override
        public USelect getUSelectCorpo(Long... parans) {
            USelect select = new USelect(ShipayResponse.IiIIiiiiiiIiiI(""));

            select.add(new ColunaSQL(""));
            select.add(new Condicao("", Operador.IGUAL, parans[0]));

            return select;
        }

        @Override
        public USelect getUSelectItem(Long idDocumento) {

            USelect select = new USelect(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));

            select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));

            select.add(new ColunaSQL("", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));

            select.add(new Ordem(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new Ordem(ShipayResponse.IiIIiiiiiiIiiI("")));

            return select;
        }
    }
