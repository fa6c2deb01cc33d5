/*
 * Defines a second table under TipoTabela.NOTAS_FISCAIS in the same way. The constructor sets the
 * naming, a one-column primary key and a reset flag that is always true. adicionaColunas declares
 * a serial key followed by bigint, varchar, integer, datetime and text columns. The other two
 * methods add one foreign key and one index over three columns. Every name and label comes from
 * IiIIiiiiiiIiiI calls on TicketRequestSelfParking and TransmissorRemoto.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;

public class ApuracaoCbsSolicitacaoTB
  extends Tabela
{
  public ApuracaoCbsSolicitacaoTB() {
    super(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 
      TipoTabela.NOTAS_FISCAIS);
    setChavePrimaria(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), new String[] { "" });
    // The expression 2 ^ 0x3 is 1, so this flag is always true.
    setPodeResetar((2 ^ 0x3) != 0);
  }
  
  public void adicionaColunas()
  {
    serial("", TransmissorRemoto.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    
    bigInt(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
    // Varchar sizes here are written as bit masks: 0x7F & 0x8 gives 8.
    varChar(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 0x7F & 0x8);
    integer(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")).classeEnum(ServicoApuracaoCbs.class);
    
    // The expression 0x6D & 0x76 gives a size of 100.
    varChar(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 0x6D & 0x76);
    integer(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
    
    dateTime(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
    // The expression 0x56 & 0x3D gives 20.
    varChar(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 0x56 & 0x3D);
    
    // The expression 0x57DF & 0x2FF0 gives 2000. This wide column is marked notMostrarGrid, like
    // the text column further down.
    varChar(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 0x57DF & 0x2FF0).notMostrarGrid();
    
    dateTime(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
    // The expression 0x7F & 0x1E gives 30, and the next varchar's 0x43E9 & 0x3FFE gives 1000.
    varChar(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 0x7F & 0x1E);
    
    varChar(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 0x43E9 & 0x3FFE);
    dateTime(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
    
    text(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("")).notMostrarGrid();
    
    // The expression 0x39FC & 0x47F7 gives 500.
    varChar(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 0x39FC & 0x47F7);
  }
  



  public void adicionaChavesEstrangeiras()
  {
    addChaveEstrangeira(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), "", "");
  }
  


  public void adicionaIndices()
  {
    // The index covers three columns, listed in this order.
    addIndice(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), new String[] { TransmissorRemoto.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI("") });
  }
}
