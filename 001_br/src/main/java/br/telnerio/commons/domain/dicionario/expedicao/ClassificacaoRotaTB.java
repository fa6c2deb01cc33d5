/*
 * Describes a CADASTROS table for the Tabela base class. The constructor passes two labels and the
 * table type to the base class, sets the primary key and allows reset. The adicionaColunas
 * override then adds three required columns: a serial, a smallInt and a varChar.
 */
package br.telnerio.commons.domain.dicionario.expedicao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

public class ClassificacaoRotaTB
extends Tabela
{

   public ClassificacaoRotaTB() {
      super( TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
               		ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
               			TipoTabela.CADASTROS
      );
      setChavePrimaria(
    		  TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
    		  
    		  			new String[] { "" }
      );

      // The expression -1 != 0 is always true, so reset is enabled for every instance.
      setPodeResetar( -1 != 0 );
   }


   @Override
   public void adicionaColunas()
   {
      serial( "",
    		  	ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
      ).notNull();

      smallInt( TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
    		  	ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
      .notNull();

      // The third argument, 0x6d&0x76, evaluates to 100.
      varChar( TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
    		  ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
               0x6d&0x76
      ).notNull();
   }


}
