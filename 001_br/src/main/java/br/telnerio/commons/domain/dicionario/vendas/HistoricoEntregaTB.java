/*
 * Defines a Tabela of type CADASTROS that has a primary key, four columns and a listener that runs
 * a native SQL command after one kind of action on a column. The constructor sets the names, the
 * primary key and the resettable flag. adicionaColunas and adicionaColunaListener then register
 * the columns and the listener through inherited methods.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.ContaClienteLocker;

public class HistoricoEntregaTB extends Tabela {
  public HistoricoEntregaTB() {
    super(MensagemItemBetha.IiIIiiiiiiIiiI(""),
        ContaClienteLocker.IiIIiiiiiiIiiI(""),
        TipoTabela.CADASTROS);

    // The primary key takes a name and a one-element array of column names, and that single
    // element is an empty string.
    setChavePrimaria(MensagemItemBetha.IiIIiiiiiiIiiI(""), new String[]{""});

    setPodeResetar(true);

  }

  @Override
  public void adicionaColunas() {

    // Only the serial column is marked notNull, so the other three columns accept nulls.
    serial("", ContaClienteLocker.IiIIiiiiiiIiiI("")).notNull();
    varChar("", MensagemItemBetha.IiIIiiiiiiIiiI(""),
        20);
    varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""),
        512);
    // classeEnum ties this small-integer column's values to the StatusCargaDocumento enum.
    smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""))
        .classeEnum(StatusCargaDocumento.class);

  }

  @Override
  protected void adicionaColunaListener() {
    // The listener is attached to a single column, named through the same helper used for the
    // other names.
    addColunaListener(ContaClienteLocker.IiIIiiiiiiIiiI(""), new ColunaListener() {

      @Override
      public void beforeAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {
        // nada a fazer antes da acao
      }

      @Override
      public void afterAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {

        // Only action type 0 runs the native SQL command. Any other tipoAcao value does nothing,
        // and an UnicoMensagemUsuarioException thrown by the command is not caught here.
        if (tipoAcao == 0) {
          SqlNativo.executaComandoSql(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
        }
      }
    });

  }
}
