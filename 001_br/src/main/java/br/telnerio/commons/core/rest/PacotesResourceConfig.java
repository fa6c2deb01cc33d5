/*
 * Builds a Jersey 1 resource configuration from a map of start-up parameters. The map first sets
 * properties and features. Then each package name read from the map is scanned with Reflections,
 * and every type annotated with @Path or @Provider is registered.
 */
package br.telnerio.commons.core.rest;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.core.DefaultResourceConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Path;
import javax.ws.rs.ext.Provider;

import org.reflections.Reflections;
import org.reflections.scanners.Scanner;

public class PacotesResourceConfig extends DefaultResourceConfig {

    public PacotesResourceConfig(Map<String, Object> parametrosIniciais) {
        super();
        Map map = parametrosIniciais;
        setPropertiesAndFeatures(map);
        getPacotes(map).forEach(s -> {
            // The array has no scanners, since 3 >> 2 is 0. Both lookups pass true, because 3 >> 1
            // != 0 is true, and classes go into the config's class set, so a type found in two
            // packages is added once.
            Reflections reflections = new Reflections(s, new Scanner[3 >> 2]);
            PacotesResourceConfig config = this;
            config.getClasses().addAll(reflections.getTypesAnnotatedWith(Path.class, true));
            config.getClasses().addAll(reflections.getTypesAnnotatedWith(Provider.class, 3 >> 1 != 0));
        });
    }

    private List<String> getPacotes(Map<String, Object> parametrosIniciais) {
        Map m = parametrosIniciais;
        Object pacotesObj;
        // The key looked up is the value GnreLoteProcessado.decode returns. If the map has no
        // value under it, the list is empty and the constructor scans nothing.
        if ((pacotesObj = m.get(GnreLoteProcessado.decode("")))
                == null) {
            return Collections.emptyList();
        }

        // The value's toString is split on the regex that CompraCresceVendas.decode returns.
        // Pieces that Util.stringNullOrEmpty flags are dropped, so a trailing or doubled separator
        // adds no package.
        return Arrays.stream(pacotesObj.toString()
                .split(CompraCresceVendas.decode("")))
                .filter(s -> {
                    if (!Util.stringNullOrEmpty(s)) {
                        return 3 >> 1 != 0;
                    }
                    return false;
                })
                .collect(Collectors.toList());
    }
}
