package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ConsultaDAVHelper;

/**
 * Classe para acesso a dados de TributacaoNacionalISS.
 *
 */
public class TributacaoNacionalISSDAO extends AbstractDAO<TributacaoNacionalISS> {

   /**
    * Verifica se o código da tributação já não foi salva anteriormente como cadastro
    * @param id id do registro a desconsiderar
    * @param codigo código da tributação
    * @return true se o código já existe
    */
   public boolean isCodigoJaIncluido(Long id, String codigo) {
      List<Condicao> condicoes = new ArrayList<>();
      if (!Util.longNullOuZero(id)) {
         condicoes.add(new Condicao("", Operador.DIFERENTE, id));
     }
      condicoes.add(new Condicao("codigo", Operador.IGUAL, codigo));
        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]))!=null;
     }

   /**
    * Combobox para tributação nacional web
    * @return a lista de tributações
    */
   public List<TributacaoNacionalISS> getComboWeb() {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new ColunaSQL("codigo", ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(Funcao.SUBSTR, "codigo", LancamentoBB.IiIIiiiiiiIiiI(""), 5, 6));
      select.add(new ColunaSQL("codigo"));
      select.add(new ColunaSQL(ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(LancamentoBB.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ConsultaDAVHelper.IiIIiiiiiiIiiI("")));
      select.add(new Ordem(LancamentoBB.IiIIiiiiiiIiiI("")));
      Sql sql = new Sql(select);
      return sql.executaQueryToObject(TributacaoNacionalISS::new);

   }
}
