package br.telnerio.commons.modulo.estoque.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDate;
import java.util.List;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

   public MovimentoEstoque buscarUltimoMovimento(Long idOperacao, Long idOrigem, Long idItemOrigem, LocalDate dataLimite) {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(""));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

      if (!Util.longNullOuZero(idOrigem)) {
         select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
      }

      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemOrigem));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataLimite));

      select.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true));

      select.setLimit(1);

      MovimentoEstoque movimento = null;
      Sql sql = new Sql(select);
      sql.executaQuery();

      if (sql.next()) {
         movimento = buscarPorId(sql.getLong(1));
      }
      sql.close();
      return movimento;
   }

   public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(int tipoDocumento, Long idOrigem, Long idItemOrigem) {
      return this.buscarLista(new Condicao[] { new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumento), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem), new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemOrigem), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0) });
   }

   public List<MovimentoEstoque> buscarListaPorIdOrigemIdItemOrigem(Long idDocumento, Long idOrigem, Integer... tipos) {
      return this.buscarLista(new Condicao[] { new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem), new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipos) });
   }

   public LocalDate getDataPrimeiraMovimentacao(LocalDate dataInicial, Long idProduto, Long idFilial, Long idEmpresa, Integer tipoMovimento) {
      LocalDate dataPrimeiraMov = null;
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(""));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.intValue()));
      select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
      if (idFilial != null) {
         select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
         select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      } else if (idProduto != null) {
         select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
         select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
      }
      select.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false));
      select.add(new Ordem("", true));
      select.setLimit(1);
      Sql sql = new Sql(select);
      sql.executaQuery();
      while (sql.next()) {
         dataPrimeiraMov = sql.getDate("");
      }
      sql.close();
      return dataPrimeiraMov;

   }

   public LocalDate getMaiorDataMovimento() {
      LocalDate dataMaiorMov = null;
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(Funcao.MAX, "", "", new Object[0]));
      Sql sql = new Sql(select);
      sql.executaQuery();
      if (sql.next()) {
         dataMaiorMov = sql.getDate("");
      }
      sql.close();
      return dataMaiorMov;

   }

   public USelect getSelectPrecoUltimaCompra(Long idFornecedor, Long idFilial, Integer tipoOperacao, Integer limite) {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
      ProdutoRN.getInstance().addSubQueryCustoPorProdutoFilialDataHora(select, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOperacao.intValue()));
      if (idFornecedor != null) {
         select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
         select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
      }
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI(""), true));
      select.setLimit(limite);
      return select;
   }

}
