/*
 * Describes a VENDAS table in the same pattern as the other concrete tables. The constructor hands
 * labels and type to Tabela, sets the primary key and enables reset. The adicionaColunas override
 * adds a required serial followed by two required varChar columns.
 */
package br.telnerio.commons.domain.dicionario.expedicao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

public class RotaTB
extends Tabela
{

   public RotaTB() {
      super( InformacaoDesconto.IiIIiiiiiiIiiI(""),
               		ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""),
               			TipoTabela.VENDAS
      );
      setChavePrimaria(
    		  InformacaoDesconto.IiIIiiiiiiIiiI(""),
               
               			new String[] { "" }
      );

      // Always true, so every instance allows reset.
      setPodeResetar( -1 != 0 );
   }


   @Override
   public void adicionaColunas()
   {
      serial( "",
    		  ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""))
      .notNull();

      // Here 0x1f&0x74 evaluates to 20, while the next column's 0x74&0x6f evaluates to 100.
      varChar( "",
    		  InformacaoDesconto.IiIIiiiiiiIiiI(""),
               0x1f&0x74).notNull();

      varChar( ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""),
    		  InformacaoDesconto.IiIIiiiiiiIiiI(""),
               0x74&0x6f).notNull();
   }

}
