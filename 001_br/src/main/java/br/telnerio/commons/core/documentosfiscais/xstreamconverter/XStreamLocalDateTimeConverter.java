/*
 * Converts LocalDateTime to and from text. Writing with type 0 depends on timeZone, which only
 * setTimeZone assigns, so that call has to come before marshal. If timeZone starts with the
 * DAVPDVFacade text, the output is the local time in T format followed by timeZone's remaining
 * text. Otherwise DataHoraFactory builds a ZonedDateTime, which is formatted with the Itens
 * pattern. Other types use the formatter for tipoConversao. Reading picks a pattern from the
 * text's length, except under type 4.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class XStreamLocalDateTimeConverter implements Converter, ConverterTimeZoneInterface {

    private int tipoConversao = 0;
    /**
     * Null until setTimeZone is called, and consulted only when tipoConversao is 0.
     */
    protected String timeZone;

    public XStreamLocalDateTimeConverter(int tipo) {
	tipoConversao = tipo;
    }

    public XStreamLocalDateTimeConverter() {
	this(0);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(Class type) {
	return true;
    }

    protected DateTimeFormatter getDateTimeFormatter() {
	return getDateTimeFormatter(this.tipoConversao);
    }

    /**
     * 2 gives a space-separated date and time, 4 the DAVPDVFacade pattern, 5 dd/MM/yyyy HH:mm, 6
     * the Itens pattern, and any other value yyyy-MM-dd'T'HH:mm:ss.
     */
    private DateTimeFormatter getDateTimeFormatter(int tipo) {

	if (tipo == 2) {
	    return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	} else if (tipo == 4) {
	    return DateTimeFormatter.ofPattern(DAVPDVFacade.IiIIiiiiiiIiiI(""));

	} else if (tipo == 5) {
	    return DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	}else if (tipo == 6 ) {
	    return DateTimeFormatter.ofPattern(Itens.IiIIiiiiiiIiiI( "" ));
	    
	} else {
	    return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	}
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

	LocalDateTime data = (LocalDateTime) value;
	
	if (this.tipoConversao == 0 ) {
	    
	    if ( !Util.stringNullOrEmpty( this.timeZone ) && this.timeZone.startsWith( DAVPDVFacade.IiIIiiiiiiIiiI( "" ) ) ) {
		String dateTime = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss" ).format( data );
		// substring(3) drops the first three characters of timeZone and appends the rest directly
		// after the seconds.
		writer.setValue( dateTime + this.timeZone.substring( 3 ) );
		return;
	    }
	
	    ZonedDateTime dataHora = DataHoraFactory.ofZonedDateTime( data );
	
	    writer.setValue( DateTimeFormatter.ofPattern( Itens.IiIIiiiiiiIiiI( "" ) ).format( dataHora ) );
	 
	}else {
	    writer.setValue(getDateTimeFormatter().format(data));
	}
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

	String valor = reader.getValue();

	// Null or empty text yields a null field.
	if (valor == null || valor.isEmpty()) {
	    return null;
	}

	if (this.tipoConversao == 4) {
	    // Type 4 puts the DAVPDVFacade text in front of the element text and parses the result
	    // with the Itens pattern, skipping the truncation below.
	    return LocalDateTime.parse(new StringBuilder().insert(0, DAVPDVFacade.IiIIiiiiiiIiiI("")).append(reader.getValue()).toString(),
		    DateTimeFormatter.ofPattern( Itens.IiIIiiiiiiIiiI( "" ) ) );
	    
	} else if ( valor.length() > 19 ) {
	    // Nineteen is the length yyyy-MM-dd'T'HH:mm:ss produces, so any fraction or offset after
	    // the seconds is cut off.
	    valor = valor.substring(0, 19);
	}

	return LocalDateTime.parse(valor, getDateTimeFormatter(getTipoConversao(valor)));

    }

    /**
     * Returns 0 for 25 characters, 3 for 19 and 1 otherwise; getDateTimeFormatter has no case for
     * 0, 1 or 3, so each of these parses with yyyy-MM-dd'T'HH:mm:ss.
     */
    protected int getTipoConversao(String valor) {
	if (valor.contains("")) {
	    if( valor.length() == 25 ) {
		return 0;
	    }else if( valor.length() == 19 ) {
		return 3;
	    }
	    
	    return 1;
	}else {
	    if( valor.length() == 16 ) {
		return 5;
	    }else if( valor.length() == 6 ) {
		return 4;
	    }
	    
	    return 2; //Default
	}
    }

    @Override
    public void setTimeZone(String timeZone) {
	this.timeZone = timeZone;
    }
}
