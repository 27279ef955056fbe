/*
 * Stand-in for the park's REST server (the real one can't be had here): a loopback HTTP server
 * (the JDK's com.sun.net.httpserver) serving the endpoints the app calls, doing the work on its own
 * state, loaded from stubs/parkserver/park-data.json (users, tickets, passes, location points,
 * notifications and the documents the park's back office writes to Firestore). The documents go to
 * DocumentStore, the Firestore database stand-in, and so do the groups and reservations it writes.
 * It also stands in for the image host cdn.example (an outside server that can't be had either):
 * /cdn.example/<path> answers the placeholder image file stubs/parkserver/cdn.example/<path>.
 */
package parkserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ParkServer {
    private static final ZoneId PARK_ZONE = ZoneId.of("America/Santiago");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Gson GSON = new Gson();

    /** The USER_GALAXY columns the app's Realm User import reads from the login answer. */
    private static final List<String> USER_COLUMNS = Arrays.asList("tipoDocumento", "telefonoFijo", "sexo", "rut",
            "region", "nombre", "movil", "mensaje", "IdContacto", "fechaNacimiento", "fechaCreacion", "direccion",
            "correo", "comuna", "ciudad", "apellidoPaterno", "apellidoMaterno", "esHappyland", "esBeltario");
    /** The GameModel (POI_ROOT) columns of the Realm import, by type. */
    private static final List<String> POINT_TEXTS = Arrays.asList("name", "description", "longDescription", "advice",
            "companion", "capacity", "unfit", "security", "heightName", "zoneName", "typeName", "attractionTypeName",
            "attractionTypeLongName", "type", "gameHeightTypeIds", "serviceTypeName", "restaurantTypeIds");
    private static final List<String> POINT_NUMBERS = Arrays.asList("id", "time", "heightId", "typeId",
            "attractionTypeId", "LVPS", "pARK", "lpType", "gameId", "restorantId", "serviceId", "serviceTypeId");
    /** The fields the app reads from each pass of pass/getPass/. */
    private static final List<String> PASS_FIELDS = Arrays.asList("numeroOrden", "folioAcepta", "estatus", "importe",
            "rut", "nombre", "apellidos", "domicilio", "telefono", "foto", "fechaNacimiento", "sexo", "codigoPase", "canal");

    private final HttpServer http;
    private final DocumentStore store = DocumentStore.get();
    private final Map<String, Object> settings;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> tickets;
    private final List<Map<String, Object>> passes;
    private final List<Map<String, Object>> points;
    private final List<Map<String, Object>> notifications;
    private int nextContactId;
    private int nextDocId = 1;

    private ParkServer(int port) throws IOException {
        Map<String, Object> data = loadData();
        settings = map(data.get("settings"));
        users = maps(data.get("users"));
        tickets = maps(data.get("tickets"));
        passes = maps(data.get("passes"));
        points = maps(data.get("locationPoints"));
        notifications = Collections.synchronizedList(maps(data.get("notifications")));
        for (Map<String, Object> user : users) {
            nextContactId = Math.max(nextContactId, Integer.parseInt(text(user, "IdContacto")));
        }
        store.clear();
        for (Map.Entry<String, Object> document : map(data.get("documents")).entrySet()) {
            store.write(document.getKey(), map(document.getValue()), false);
        }
        for (Map<String, Object> user : users) {
            writeUserDocument(user);
        }
        writeHourBlocks();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/cdn.example/", this::image);
        http.start();
    }

    /** Loads the data file, fills DocumentStore and starts serving on the port (0 = any free port). */
    public static ParkServer start(int port) {
        try {
            return new ParkServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The back office's side: the notifications published to the topics (the list the notifications endpoint answers from). */
    public List<Map<String, Object>> notifications() {
        return notifications;
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        Object answer;
        try {
            Map<String, Object> body = "POST".equals(exchange.getRequestMethod()) ? readBody(exchange) : new LinkedHashMap<>();
            synchronized (this) {
                answer = route(exchange.getRequestMethod() + " " + path, body);
            }
            if (answer == null) {
                status = 404;
                answer = result("message", "No such endpoint: " + exchange.getRequestMethod() + " /" + path);
            }
        } catch (JsonParseException e) {
            status = 400;
            answer = result("message", "Malformed request body: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = result("message", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The image host: the image file under that path, or 404 for a path it doesn't hold. */
    private void image(HttpExchange exchange) throws IOException {
        String path = "/parkserver" + exchange.getRequestURI().getPath();
        try (InputStream in = ParkServer.class.getResourceAsStream(path)) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = in.readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
        }
        exchange.close();
    }

    private Object route(String request, Map<String, Object> body) {
        switch (request) {
            case "GET date": return date();
            case "GET amusement/getAllLocationPoints": return locationPoints();
            case "POST user/register": return register(body);
            case "POST user/login": return login(body);
            case "POST user/recover": return recover(body);
            case "POST pass/getPass": return passes(body);
            case "POST ticket/getTicket": return tickets(body);
            case "POST ticket/validateTicket": return validateTicket(body);
            case "POST virtualLine/setGroup": return setGroup(body);
            case "POST virtualLine/deleteGroupMember": return deleteGroupMember(body);
            case "POST virtualQueue/setGroupReservations": return setGroupReservations(body);
            case "POST notificationsApp/getLastNotificationsByTopic": return lastNotifications(body);
            default: return null;
        }
    }

    /** A JSON object body (the app's StringEntity and JSON-streamer posts) or a url-encoded form. */
    private static Map<String, Object> readBody(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        if (text.startsWith("{")) {
            body.putAll(map(toJava(JsonParser.parseString(text))));
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                body.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    // ---------------------------------------------------------------- endpoints

    private Object date() {
        ZonedDateTime now = ZonedDateTime.now(PARK_ZONE);
        return result("status", true, "dateUtc", now.toInstant().toEpochMilli(),
                "date", now.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                "dateTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /** Every point with all GameModel columns; an attraction's time is its current wait-times queueTime, 999 unknown. */
    private Object locationPoints() {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> point : points) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String column : POINT_NUMBERS) {
                row.put(column, point.containsKey(column) ? point.get(column) : 0L);
            }
            row.put("lat", point.get("lat"));
            row.put("lng", point.get("lng"));
            for (String column : POINT_TEXTS) {
                row.put(column, point.containsKey(column) ? point.get(column) : "");
            }
            row.put("isFiltered", false);
            Map<String, Object> wait = number(point, "lpType") == 1 ? store.read("wait-times/" + point.get("gameId")) : null;
            row.put("time", wait != null && number(wait, "productionStatus") == 1 ? number(wait, "queueTime") : 999L);
            rows.add(row);
        }
        return result("status", true, "data", rows);
    }

    private Object register(Map<String, Object> body) {
        String email = text(body, "email").trim();
        String password = text(body, "password");
        String rut = text(body, "rut").replace(".", "").toUpperCase();
        if (email.isEmpty() || password.isEmpty()) {
            return refusal("Debes indicar tu correo y una contraseña");
        }
        if (findUser(email) != null) {
            return refusal("El correo " + email + " ya se encuentra registrado");
        }
        if (!rut.isEmpty() && findUser(rut) != null) {
            return refusal("El RUT " + rut + " ya se encuentra registrado");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("IdContacto", String.valueOf(++nextContactId));
        user.put("password", password);
        user.put("tipoDocumento", "RUT");
        user.put("rut", rut);
        user.put("correo", email);
        user.put("nombre", text(body, "name"));
        user.put("apellidoPaterno", text(body, "lastName"));
        user.put("apellidoMaterno", text(body, "secondLastName"));
        user.put("telefonoFijo", text(body, "fixedPhone"));
        user.put("movil", text(body, "mobilePhone"));
        user.put("sexo", text(body, "gender"));
        user.put("fechaNacimiento", text(body, "birthday"));
        user.put("fechaCreacion", ZonedDateTime.now(PARK_ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        user.put("direccion", text(body, "address"));
        user.put("comuna", text(body, "town"));
        user.put("ciudad", text(body, "city"));
        user.put("region", text(body, "region"));
        user.put("mensaje", "");
        user.put("esHappyland", false);
        user.put("esBeltario", true);
        users.add(user);
        writeUserDocument(user);
        return result("status", true, "msj", "Registro exitoso. Ya puedes iniciar sesión con tu correo " + email,
                "data", result("IdContacto", user.get("IdContacto"), "correo", email));
    }

    /** type "1": username is the user name, the e-mail or the RUT; answers the user record. */
    private Object login(Map<String, Object> body) {
        if (!"1".equals(text(body, "type"))) {
            return refusal("Tipo de inicio de sesión no soportado: " + text(body, "type"));
        }
        Map<String, Object> user = findUser(text(body, "username").trim());
        if (user == null || !text(user, "password").equals(text(body, "pass"))) {
            return refusal("Usuario o contraseña incorrectos");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        for (String column : USER_COLUMNS) {
            record.put(column, user.get(column));
        }
        return result("status", true, "msj", "Bienvenido " + user.get("nombre"), "data", record);
    }

    private Object recover(Map<String, Object> body) {
        String email = text(body, "email").trim();
        Map<String, Object> user = findUser(email);
        if (user == null || !email.equalsIgnoreCase(text(user, "correo"))) {
            return refusal("El correo " + email + " no se encuentra registrado");
        }
        return result("status", true, "data",
                result("msj", "Te enviamos un correo a " + email + " para recuperar tu contraseña"));
    }

    private Object passes(Map<String, Object> body) {
        String email = text(body, "email").trim();
        List<Object> sold = new ArrayList<>();
        for (Map<String, Object> pass : passes) {
            if (email.equalsIgnoreCase(text(pass, "email"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : PASS_FIELDS) {
                    row.put(field, text(pass, field));
                }
                row.put("fecha", day(number(pass, "startInDays")));
                row.put("fechaFin", day(number(pass, "endInDays")));
                sold.add(row);
            }
        }
        return result("status", !sold.isEmpty(), "msj", sold.isEmpty() ? "No hay pases para " + email : "", "ventas", sold);
    }

    private Object tickets(Map<String, Object> body) {
        String email = text(body, "email").trim();
        List<Object> owned = new ArrayList<>();
        for (Map<String, Object> ticket : tickets) {
            if (email.equalsIgnoreCase(text(ticket, "email"))) {
                owned.add(result("Fecha_Visita", day(number(ticket, "visitInDays")), "Producto", ticket.get("Producto"),
                        "VisualID", ticket.get("VisualID"), "Nombre", ticket.get("firstName") + " " + ticket.get("lastName")));
            }
        }
        return result("status", !owned.isEmpty(), "msj", owned.isEmpty() ? "No hay entradas para " + email : "", "data", owned);
    }

    /**
     * A known ticket for today or later, not yet validated into another user's group: it is then
     * validated by userUid (the user's IdContacto), who may validate it again.
     */
    private Object validateTicket(Map<String, Object> body) {
        String ticketId = text(body, "ticketId");
        String userUid = text(body, "userUid");
        Map<String, Object> ticket = findTicket(ticketId);
        if (ticket == null) {
            return failure("La entrada " + ticketId + " no existe");
        }
        if (findUserById(userUid) == null) {
            return failure("Debes iniciar sesión para validar entradas");
        }
        if (number(ticket, "visitInDays") < 0) {
            return failure("La entrada " + ticketId + " era válida para el " + LocalDate.parse(day(number(ticket, "visitInDays")))
                    .format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }
        if (ticket.get("validatedBy") != null && !userUid.equals(ticket.get("validatedBy"))) {
            return failure("La entrada " + ticketId + " ya fue validada en otro grupo");
        }
        ticket.put("validatedBy", userUid);
        return result("success", true, "message", "Entrada validada", "data", result("ticketId", ticketId,
                "validated", true, "ticketOwner", result("firstName", ticket.get("firstName"), "lastName", ticket.get("lastName")),
                "product", ticket.get("Producto"), "visitDate", day(number(ticket, "visitInDays"))));
    }

    /**
     * Saves the leader's group (one per leader; uid names it when the app knows it) at
     * users/{groupLeaderUid}/groups/{groupUid}; every member's ticket must have been validated by the leader.
     */
    private Object setGroup(Map<String, Object> body) {
        String leader = text(body, "groupLeaderUid");
        List<Map<String, Object>> members = maps(body.get("memberList"));
        if (findUserById(leader) == null) {
            return failure("No encontramos al usuario " + leader);
        }
        if (members.isEmpty()) {
            return failure("El grupo no tiene integrantes");
        }
        for (Map<String, Object> member : members) {
            Map<String, Object> ticket = findTicket(text(member, "ticketId"));
            if (ticket == null || !leader.equals(ticket.get("validatedBy"))) {
                return failure("La entrada " + text(member, "ticketId") + " no ha sido validada");
            }
        }
        String groupUid = text(body, "uid");
        List<String> groups = store.children("users/" + leader + "/groups");
        if (!groupUid.isEmpty() && !groups.contains("users/" + leader + "/groups/" + groupUid)) {
            return failure("No encontramos el grupo " + groupUid);
        }
        if (groupUid.isEmpty()) {
            groupUid = groups.isEmpty() ? newDocId("grp") : groups.get(0).substring(groups.get(0).lastIndexOf('/') + 1);
        }
        String path = "users/" + leader + "/groups/" + groupUid;
        Map<String, Object> group = store.read(path);
        Date now = new Date();
        store.write(path, result("groupLeaderUid", leader, "memberList", new ArrayList<>(members), "lastUpdate", now,
                "creationTimestamp", group == null ? now : group.get("creationTimestamp")), false);
        return result("success", true, "message", "Grupo confirmado", "data",
                result("groupUid", groupUid, "groupLeaderUid", leader, "memberList", members));
    }

    /** Takes the member with that ticket out of users/{userUid}/groups/{groupUid}; the ticket can be validated again. */
    private Object deleteGroupMember(Map<String, Object> body) {
        String ticketId = text(body, "groupMemberTicketId");
        String path = "users/" + text(body, "userUid") + "/groups/" + text(body, "groupUid");
        Map<String, Object> group = store.read(path);
        if (group == null) {
            return failure("No encontramos tu grupo");
        }
        List<Map<String, Object>> members = maps(group.get("memberList"));
        if (!members.removeIf(member -> ticketId.equals(text(member, "ticketId")))) {
            return failure("La entrada " + ticketId + " no pertenece a tu grupo");
        }
        Map<String, Object> ticket = findTicket(ticketId);
        if (ticket != null) {
            ticket.remove("validatedBy");
        }
        if (members.isEmpty()) {
            store.delete(path);
        } else {
            store.write(path, result("memberList", new ArrayList<>(members), "lastUpdate", new Date()), true);
        }
        return result("success", true, "message", "Integrante eliminado del grupo");
    }

    /**
     * Reserves an hour block for members of the group: refuses blocked tickets, members at the
     * day's maximum and members already holding that block, then a full block; otherwise writes
     * users/{leader}/groups/{group}/reservations/{doc} and counts the members in the block.
     */
    private Object setGroupReservations(Map<String, Object> body) {
        String leader = text(body, "groupLeaderUid");
        String groupUid = text(body, "groupUid");
        String blockUid = text(body, "hourBlockUid");
        Map<String, Object> block = store.read("hourBlocks/" + blockUid);
        if (block == null) {
            return failure("El horario seleccionado no existe");
        }
        if (!Boolean.TRUE.equals(block.get("enabled")) || !((Date) block.get("finalHour")).after(new Date())) {
            return failure("El horario seleccionado ya no está disponible");
        }
        if (number(block, "gameId") != number(body, "gameId")) {
            return failure("El horario seleccionado no corresponde a este juego");
        }
        Map<String, Object> group = store.read("users/" + leader + "/groups/" + groupUid);
        if (group == null) {
            return failure("No encontramos tu grupo");
        }
        List<Map<String, Object>> members = maps(body.get("memberList"));
        if (members.isEmpty()) {
            return failure("Selecciona al menos un integrante");
        }
        Map<String, Map<String, Object>> groupMembers = new LinkedHashMap<>();
        for (Map<String, Object> member : maps(group.get("memberList"))) {
            groupMembers.put(text(member, "ticketId"), member);
        }
        long max = number(settings, "maxReservationsPerDay");
        Map<String, Integer> reservedToday = new LinkedHashMap<>();
        Set<String> inBlock = new HashSet<>();
        Date dayStart = Date.from(LocalDate.now(PARK_ZONE).atStartOfDay(PARK_ZONE).toInstant());
        for (String userPath : store.children("users")) {
            for (String groupPath : store.children(userPath + "/groups")) {
                for (String reservationPath : store.children(groupPath + "/reservations")) {
                    Map<String, Object> reservation = store.read(reservationPath);
                    boolean today = !((Date) reservation.get("creationTimestamp")).before(dayStart);
                    for (Map<String, Object> member : maps(reservation.get("memberList"))) {
                        String ticketId = text(member, "ticketId");
                        if (today) {
                            reservedToday.merge(ticketId, 1, Integer::sum);
                        }
                        if (blockUid.equals(reservation.get("hourBlockUid"))) {
                            inBlock.add(ticketId);
                        }
                    }
                }
            }
        }
        List<Object> blocked = new ArrayList<>();
        List<Object> atMaximum = new ArrayList<>();
        List<Object> holding = new ArrayList<>();
        for (Map<String, Object> member : members) {
            String ticketId = text(member, "ticketId");
            Map<String, Object> known = groupMembers.get(ticketId);
            if (known == null) {
                return failure(member.get("firstName") + " " + member.get("lastName") + " no pertenece a tu grupo");
            }
            Map<String, Object> named = result("firstName", known.get("firstName"), "lastName", known.get("lastName"),
                    "ticketId", ticketId, "maxReservations", max);
            Map<String, Object> ticket = findTicket(ticketId);
            if (ticket != null && Boolean.TRUE.equals(ticket.get("blocked"))) {
                blocked.add(named);
            }
            if (reservedToday.getOrDefault(ticketId, 0) >= max) {
                atMaximum.add(named);
            }
            if (inBlock.contains(ticketId)) {
                holding.add(named);
            }
        }
        if (!blocked.isEmpty() || !atMaximum.isEmpty() || !holding.isEmpty()) {
            return result("success", false, "message", "No se realizó la reserva", "maxReservations", max,
                    "membersBlocked", blocked.isEmpty() ? null : blocked,
                    "membersWithMaxReserves", atMaximum.isEmpty() ? null : atMaximum,
                    "membersWithReservations", holding.isEmpty() ? null : holding);
        }
        long free = number(block, "authorizedReservations") - number(block, "reservationsConfirmed");
        if (members.size() > free) {
            return failure("Quedan " + Math.max(free, 0) + " cupos en el horario seleccionado");
        }
        String docId = newDocId("res");
        store.write("users/" + leader + "/groups/" + groupUid + "/reservations/" + docId, result("creationTimestamp", new Date(),
                "hourBlockUid", blockUid, "gameId", number(block, "gameId"), "memberList", new ArrayList<>(members)), false);
        store.write("hourBlocks/" + blockUid,
                result("reservationsConfirmed", number(block, "reservationsConfirmed") + members.size()), true);
        return result("success", true, "message", "Reserva realizada", "data",
                result("groupReservationDocId", docId, "hourBlockUid", blockUid, "gameId", number(block, "gameId")));
    }

    /** The notifications of the topics sent ("inside", "outside", "all", or several separated by , or |), newest first. */
    private Object lastNotifications(Map<String, Object> body) {
        Set<String> topics = new HashSet<>(Arrays.asList(text(body, "topics").split("[,|\\s]+")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> notification : new ArrayList<>(notifications)) {
            if (topics.contains(text(notification, "topic"))) {
                found.add(notification);
            }
        }
        found.sort((a, b) -> Long.compare(number(b, "notifyId"), number(a, "notifyId")));
        return result("status", true, "data", found);
    }

    // ---------------------------------------------------------------- state

    /** The user whose e-mail, user name or RUT (dots left out) this is. */
    private Map<String, Object> findUser(String login) {
        if (login.isEmpty()) {
            return null;
        }
        String rut = login.replace(".", "").toUpperCase();
        for (Map<String, Object> user : users) {
            if (login.equalsIgnoreCase(text(user, "correo")) || login.equals(text(user, "userName"))
                    || rut.equals(text(user, "rut"))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> findUserById(String id) {
        for (Map<String, Object> user : users) {
            if (id.equals(text(user, "IdContacto"))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> findTicket(String visualId) {
        for (Map<String, Object> ticket : tickets) {
            if (visualId.equals(text(ticket, "VisualID"))) {
                return ticket;
            }
        }
        return null;
    }

    private void writeUserDocument(Map<String, Object> user) {
        store.write("users/" + user.get("IdContacto"), result("IdContacto", user.get("IdContacto"), "email", user.get("correo"),
                "name", user.get("nombre"), "lastName", user.get("apellidoPaterno"), "rut", user.get("rut")), false);
    }

    /** Today's hour blocks (park time) of every virtual-queue game, as the settings' hourBlocks describe them. */
    private void writeHourBlocks() {
        Map<String, Object> plan = map(settings.get("hourBlocks"));
        LocalDate today = LocalDate.now(PARK_ZONE);
        for (String gamePath : store.children("virtualQueueGames")) {
            long gameId = number(store.read(gamePath), "id");
            for (long minute = number(plan, "firstHour") * 60; minute < number(plan, "lastHour") * 60; minute += number(plan, "minutes")) {
                ZonedDateTime start = today.atStartOfDay(PARK_ZONE).plusMinutes(minute);
                store.write("hourBlocks/" + gameId + "-" + start.format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmm")),
                        result("gameId", gameId, "initialHour", Date.from(start.toInstant()),
                                "finalHour", Date.from(start.plusMinutes(number(plan, "minutes")).toInstant()),
                                "operationRange", number(plan, "minutes"),
                                "authorizedReservations", number(plan, "authorizedReservations"),
                                "reservationsConfirmed", 0L, "enabled", true), false);
            }
        }
    }

    private String newDocId(String prefix) {
        return String.format("%s%06d", prefix, nextDocId++);
    }

    // ---------------------------------------------------------------- JSON and values

    private static Map<String, Object> loadData() throws IOException {
        InputStream in = ParkServer.class.getResourceAsStream("/parkserver/park-data.json");
        if (in == null) {
            throw new IOException("parkserver/park-data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return map(toJava(JsonParser.parseReader(reader)));
        }
    }

    /** JSON as DocumentStore keeps it: objects as Map, arrays as List, whole numbers as Long, others as Double. */
    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        if (element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            BigDecimal number = element.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValueExact() : (Object) number.doubleValue();
        }
        return element.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static List<Map<String, Object>> maps(Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(map(item));
            }
        }
        return list;
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static long number(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value == null ? "" : value.toString().trim();
        return text.matches("-?\\d+") ? Long.parseLong(text) : 0L;
    }

    /** The park's calendar day so many days from today, as yyyy-MM-dd. */
    private static String day(long daysFromToday) {
        return LocalDate.now(PARK_ZONE).plusDays(daysFromToday).format(DAY);
    }

    private static Map<String, Object> result(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** An app-level refusal of the user/ and pass/ endpoints: {status:false, data:{msj}}. */
    private static Map<String, Object> refusal(String message) {
        return result("status", false, "data", result("msj", message));
    }

    /** An app-level refusal of the ticket/, virtualLine/ and virtualQueue/ endpoints: {success:false, message}. */
    private static Map<String, Object> failure(String message) {
        return result("success", false, "message", message);
    }
}
