/*
 * Describes a NOTAS_FISCAIS table with a primary key and three columns: a required serial and two
 * varChar columns, the second given the TipoCampoObsDocumentoFiscal enum class. It does not call
 * setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class CampoObsContribuinteNotaTB
extends Tabela
{

   public CampoObsContribuinteNotaTB() {
      super( ResultadoSicoob.IiIIiiiiiiIiiI(""),
               	Endereco.IiIIiiiiiiIiiI(""),
               		TipoTabela.NOTAS_FISCAIS
      );
      setChavePrimaria(
               ResultadoSicoob.IiIIiiiiiiIiiI(""),

               			new String[] { "" }
             );
   }

   @Override
   public void adicionaColunas()
   {
      serial( "",
              		""
      ).notNull();

      // 0x2fff&0x50ff keeps only the low byte set in both, giving 255.
      varChar( Endereco.IiIIiiiiiiIiiI(""),
               	ResultadoSicoob.IiIIiiiiiiIiiI(""),
               0x2fff&0x50ff);

      // The third argument is the literal 1, and classeEnum is chained onto a varChar here, where
      // the other tables chain it onto smallInt.
      varChar( Endereco.IiIIiiiiiiIiiI(""),
               	ResultadoSicoob.IiIIiiiiiiIiiI(""),
               		1
               ).classeEnum( TipoCampoObsDocumentoFiscal.class );
   }

}
