package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.util.List;

import javax.swing.JTable;

public interface TableComVisao {

   List<ColunaSQL> getColunasSQL();

   default boolean possuiTabela() {
      return true;
   }

   String getTabela();

   boolean isPermiteExcluirVisao();

   boolean isVisaoDefault();

   void excluirVisaoAtual() throws UnicoMensagemUsuarioException;

   void resetarVisaoDefault();

   /**
    * Configura o Table de acordo com a lista de colunas definidas.
    * 
    * @param colunasSQL Colunas com os atributos personalizados.
    * @param idVisao ID da Visão que deve ser exibida
    * @param primeiroCarregamento Indica se é a primeira vez que está sendo exibida essa Visão.
    */
   void reconfigurarTablePanel(List<ColunaSQL> colunasSQL, String idVisao, boolean primeiroCarregamento);

   default Class<?> getClassePojoSimplificado() {
      return null;
   }

   default boolean isAlterarDescricao() {
      return true;
   }

   default ItemTreeAux getNodePaiGenerico() {
      return null;
   }

   default String getLegendaConfigurador() {
      return null;
   }

   JTable getTable();

}
