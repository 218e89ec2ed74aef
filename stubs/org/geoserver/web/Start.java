package org.geoserver.web;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.geoserver.catalog.Catalog;
import org.geoserver.catalog.DataStoreInfo;
import org.geoserver.config.GeoServer;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Point;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ImportResource;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Stand-in for GeoServer, the host of the plug-in: serves the plug-ins'
 * applicationContext.xml on an embedded Jetty, with a GeoServer bean whose
 * catalog holds one in-memory data store "demo" with an empty layer
 * "cities" (geometry, name, population).
 */
@EnableWebMvc
@ImportResource("classpath*:applicationContext.xml")
public class Start {

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).join();
	}

	/**
	 * Start the server on the port, 0 for a free one
	 */
	public static Server start(int port) throws Exception {
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		context.register(Start.class);
		ServletContextHandler handler = new ServletContextHandler();
		handler.addServlet(new ServletHolder(new DispatcherServlet(context)), "/");
		Server server = new Server(port);
		server.setHandler(handler);
		server.start();
		return server;
	}

	@Bean
	public GeoServer geoServer() {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName("cities");
		builder.add("geometry", Point.class);
		builder.add("name", String.class);
		builder.add("population", Integer.class);
		MemoryDataStore store = new MemoryDataStore();
		store.createSchema(builder.buildFeatureType());
		DataStoreInfo demo = listener -> store;
		Catalog catalog = name -> "demo".equals(name) ? demo : null;
		return () -> catalog;
	}
}
